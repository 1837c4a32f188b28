/*
 * Builds a PdfFile for a PDFView through a rapidroid future and hands the outcome back to the
 * view. The supplier opens the document from its source with the stored password and PdfiumCore.
 * It then wraps the document with the page list and the view's current size and layout settings. A
 * failure goes to the view's loadError and a result to loadComplete. When the view's context is a
 * LifecycleOwner, the future is also bound to that owner.
 */
package com.github.barteksc.pdfviewer;

import androidx.lifecycle.LifecycleOwner;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import ro.andob.rapidroid.Run;
import ro.andob.rapidroid.Supplier;
import ro.andob.rapidroid.future.Future;

class DecodingTask
{
	private final DocumentSource docSource;
	private final PdfiumCore pdfiumCore;
	private final int[] userPages;
	private final String password;
	
	DecodingTask(DocumentSource docSource, String password, int[] userPages, PdfiumCore pdfiumCore)
	{
		this.docSource = docSource;
		this.userPages = userPages;
		this.password = password;
		this.pdfiumCore = pdfiumCore;
	}
	
	public void decodeIntoView(PDFView pdfView)
	{
		Future future = Run.future((Supplier<PdfFile>) () ->
			{
				final PdfDocument pdfDocument = docSource.createDocument(pdfView.getContext(), pdfiumCore, password);
				// The size is read when the supplier runs, so it is the view's width and height at
				// that moment.
				final Size viewSize = new Size(pdfView.getWidth(), pdfView.getHeight());
				
				return new PdfFile(pdfiumCore,
					pdfDocument,
					pdfView.getPageFitPolicy(),
					viewSize,
					userPages,
					pdfView.isSwipeVertical(),
					pdfView.getSpacingPx(),
					pdfView.isAutoSpacingEnabled(),
					pdfView.isFitEachPage());
			}).onError(pdfView::loadError).onSuccess(pdfView::loadComplete);
		
		// Contexts that do not implement LifecycleOwner leave the future unbound.
		if (pdfView.getContext() instanceof LifecycleOwner)
			future.withLifecycleOwner((LifecycleOwner) pdfView.getContext());
	}
}
