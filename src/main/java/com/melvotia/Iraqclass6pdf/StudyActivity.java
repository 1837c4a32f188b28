/*
 * Shows a PDF from the app assets, resumes it at the bookmarked page and saves the page as the
 * reader moves. onCreate reads the "assetFileName" extra and derives both the bookmark key and a
 * matching "Json/<name>.json" path from it. When that JSON asset exists, the solution button
 * toggles an overlay whose list is rebuilt from the JSON on each opening, and a search box filters
 * it. Banner, full-screen and native ads come from AdsManager. Page changes and several lifecycle
 * callbacks all write currentPage through BookmarkManager.
 */
package com.melvotia.Iraqclass6pdf;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyActivity extends AppCompatActivity {
    PDFView study;
    private AdView adView;
    private AdsManager adsManager;
    private FrameLayout jsonOverlay;
    private RecyclerView qaRecyclerView;
    private QAAdapter qaAdapter;
    private BookmarkManager bookmarkManager;
    private String currentBookName;
    /**
     * Flipped on every solution-button click; true while the Q&A overlay is shown.
     */
    private boolean isOverlayVisible = false;
    /**
     * Last page index reported by the PDF view; stays 0 until the first page-change callback.
     */
    private int currentPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn behind the system bars, so the inset listeners below must add the room
        // by hand.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_study);

        View root = findViewById(R.id.AdContainer);
        // Applies only the top system-bar inset as padding. Returning CONSUMED stops the insets
        // from being passed on to this view's children.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), v.getPaddingBottom());
            return WindowInsetsCompat.CONSUMED;
        });

        adsManager = new AdsManager(this);
        adsManager.loadBannerAd();

        // The banner is added only if AdsManager already holds an AdView. Index 0 puts it first in
        // the container.
        if (adsManager.getAdView() != null) {
            adView = adsManager.getAdView();
            LinearLayout adContainer = findViewById(R.id.AdContainer);
            adContainer.addView(adView, 0);
        }

        adsManager.loadFullScreenAd(this);

        String assetFileName = getIntent().getStringExtra("assetFileName");
        study = findViewById(R.id.pdfView);

        // Initialize bookmark manager
        bookmarkManager = new BookmarkManager(this);
        // Keeps the part after the last slash, so "books/math.pdf" gives "math.pdf". A missing
        // extra falls back to "unknown_book".
        currentBookName = assetFileName != null ? assetFileName.substring(assetFileName.lastIndexOf("/") + 1) : "unknown_book";

        // Get saved page
        int savedPage = bookmarkManager.getBookmark(currentBookName);

        study.fromAsset(assetFileName)
                .defaultPage(savedPage)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .spacing(0)
                .scrollHandle(new DefaultScrollHandle(this))
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Every page change is written straight to the bookmark store.
                        currentPage = page;
                        saveCurrentPage();
                    }
                })
                .load();

        Button button = findViewById(R.id.solutionButton);
        // For "books/math.pdf" this gives "Json/math.json". replace swaps every ".pdf" in the
        // name, not only the last one.
        String jsonFileName = "Json/" + assetFileName.substring(assetFileName.lastIndexOf("/") + 1).replace(".pdf", ".json");
        // The button is shown and wired only when the matching JSON asset exists.
        if (doesJsonExist(jsonFileName)) {
            button.setVisibility(View.VISIBLE);
            setupJsonViewer();
        }

        setupBottomButtonInsets();
    }

    /**
     * Opening and closing the stream is enough to test existence, and an IOException counts as a
     * missing file.
     */
    private boolean doesJsonExist(String jsonPath) {
        try {
            getAssets().open(jsonPath).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void setupBottomButtonInsets() {
        Button button = findViewById(R.id.solutionButton);
        // Sets the bottom margin to the bottom system-bar height so the button sits above the
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(button, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.bottomMargin = systemBars.bottom;
            v.setLayoutParams(params);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void setupJsonViewer() {
        jsonOverlay = findViewById(R.id.jsonOverlay);
        qaRecyclerView = findViewById(R.id.qaRecyclerView);
        qaRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        EditText searchBox = findViewById(R.id.searchBox);
        Button button = findViewById(R.id.solutionButton);

        // The search box filters only once an adapter exists; text typed before the overlay is
        // first opened has no effect.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (qaAdapter != null) {
                    qaAdapter.filter(s.toString());
                }
            }
        });

        button.setOnClickListener(v -> {
            // Each opening reads the JSON again and builds a new adapter in place of the previous
            // one.
            if (!isOverlayVisible) {
                String assetFileName = getIntent().getStringExtra("assetFileName");
                String jsonFileName = "Json/" + assetFileName.substring(assetFileName.lastIndexOf("/") + 1).replace(".pdf", ".json");
                String jsonString = loadJSONFromAsset(jsonFileName);
                displayQAItems(jsonString);
                jsonOverlay.setVisibility(View.VISIBLE);
                button.setText("");
            } else {
                jsonOverlay.setVisibility(View.GONE);
                button.setText("");
            }
            // Runs after either branch, so the flag always matches the overlay's new visibility.
            isOverlayVisible = !isOverlayVisible;
        });
    }

    private void displayQAItems(String jsonString) {
        try {
            List<QAItem> items = new ArrayList<>();

            // Accept either {"solutions": [...]} or a bare array
            JSONArray jsonArray;
            try {
                JSONObject rootObj = new JSONObject(jsonString);
                // An object without "solutions" throws into the catch, which parses the text again
                // as a bare array. If that also fails, the outer catch shows the toast.
                if (rootObj.has("solutions")) {
                    jsonArray = rootObj.getJSONArray("solutions");
                } else {
                    throw new Exception("Invalid format");
                }
            } catch (Exception e) {
                jsonArray = new JSONArray(jsonString);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // getString throws on any missing key, which drops the whole list and leaves the
                // previous adapter in place.
                String question = item.getString("question");
                String answer = item.getString("answer");
                String explanation = item.getString("explanation");
                items.add(new QAItem(question, answer, explanation));
            }

            // The adapter is set before the native ad is inserted, because insertTopNativeAd
            // returns early while qaAdapter is null.
            qaAdapter = new QAAdapter(items);
            qaRecyclerView.setAdapter(qaAdapter);

            insertTopNativeAd();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "تعذر تحميل الحلول", Toast.LENGTH_SHORT).show();
        }
    }

    private void insertTopNativeAd() {
        // Ensure adapter exists and ads are enabled
        if (qaAdapter == null) return;
        if (!adsManager.ShowAds()) return;

        // The ad is inserted at the top of the freshly built list.
        qaAdapter.insertTopNativeAd(adsManager);
    }



    private String loadJSONFromAsset(String assetPath) {
        try {
            // The asset is sized with available() and decoded as UTF-8.
            InputStream is = getAssets().open(assetPath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // The returned error text is not valid JSON, so displayQAItems ends in its catch and
            // shows the toast.
            return "Error loading JSON file";
        }
    }

    private void saveCurrentPage() {
        // Guards against a save before onCreate has set the manager and the book name.
        if (bookmarkManager != null && currentBookName != null) {
            bookmarkManager.saveBookmark(currentBookName, currentPage);
        }
    }

    /**
     * Pause, stop, destroy, back and state saving all write the same currentPage. The bookmark
     * then holds the latest page even if a later callback never runs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveCurrentPage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveCurrentPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveCurrentPage();
    }

    @Override
    public void onBackPressed() {
        saveCurrentPage();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveCurrentPage();
    }
}
