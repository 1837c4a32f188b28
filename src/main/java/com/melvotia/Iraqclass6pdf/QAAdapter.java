/*
 * Shows a searchable list of question-and-answer entries in a RecyclerView, with at most one
 * native ad row placed first. allItems keeps every QA entry. filteredItems is the list that is
 * actually displayed, and filter rebuilds it from allItems, putting topNativeAd at index 0 when
 * one is held. filter also stores the lowercased query, which binding uses to highlight matches.
 * insertTopNativeAd asks AdsManager for an ad and, once it loads, reruns filter with the current
 * query so the ad appears above the current results. Each row's view type is its item's getType
 * value, so creating, binding and casting holders all follow the same two constants.
 */
package com.melvotia.Iraqclass6pdf;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class QAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so rows show plain text until filter stores a query; binding reads it on every
     * redraw.
     */
    private String currentQuery = "";
    // The top native ad to be placed at the top of the list
    private NativeAdItem topNativeAd = null;

    // List of all QA items
    private List<RecyclerViewItem> allItems;

    // Filtered list of items (QA items and native ads)
    private List<RecyclerViewItem> filteredItems;

    /**
     * The displayed list starts as the QA entries alone; an ad row only enters through filter once
     * topNativeAd is set.
     */
    public QAAdapter(List<QAItem> qaItems) {
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();

        for (QAItem qaItem : qaItems) {
            allItems.add(qaItem);
        }

        filteredItems.addAll(allItems);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, that is the item's getType, so an unknown type
        // fails here before any binding.
        switch (viewType) {
            case RecyclerViewItem.TYPE_QA:
                View qaView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qa, parent, false);
                return new QAViewHolder(qaView);
            case RecyclerViewItem.TYPE_NATIVE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);
                return new NativeAdViewHolder(adView);
            default:
                throw new RuntimeException("Unknown view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes filteredItems, the same list getItemCount sizes, so it always refers to
        // a shown row.
        RecyclerViewItem item = filteredItems.get(position);
        switch (item.getType()) {
            case RecyclerViewItem.TYPE_QA:
                // The casts hold because getItemViewType gave this position the same type, so the
                // holder built for it is of the matching class.
                bindQAViewHolder((QAViewHolder) holder, (QAItem) item, position);
                break;
            case RecyclerViewItem.TYPE_NATIVE_AD:
                bindNativeAdViewHolder((NativeAdViewHolder) holder, (NativeAdItem) item);
                break;
        }
    }

    private void bindQAViewHolder(QAViewHolder holder, QAItem item, int position) {
        // Only question and answer get highlight spans; the explanation is never highlighted,
        // matching filter, which never searches it.
        if (currentQuery.isEmpty()) {
            holder.questionText.setText(item.question);
            holder.answerText.setText(item.answer);
            holder.explanationText.setText(item.explanation);
        } else {
            // Apply highlighting to the question and answer texts
            holder.questionText.setText(highlightText(item.question, currentQuery));
            holder.answerText.setText(highlightText(item.answer, currentQuery));
            holder.explanationText.setText(item.explanation);
        }
        // All three views are set on every bind because holders are recycled and may still show
        // another row's expanded state; expanded means explanation visible, arrow turned 180
        // degrees and hint hidden.
        holder.explanationLayout.setVisibility(item.isExpanded ? View.VISIBLE : View.GONE);
        holder.expandArrow.setRotation(item.isExpanded ? 180f : 0f);
        holder.expandHint.setVisibility(item.isExpanded ? View.GONE : View.VISIBLE);

        // The flag lives on the QAItem rather than the holder, so the open state survives
        // scrolling and refiltering; notifyItemChanged then rebinds the row at the position this
        // bind received.
        holder.itemView.setOnClickListener(v -> {
            item.isExpanded = !item.isExpanded;
            notifyItemChanged(position);
        });
    }



    /**
     * Each child view is registered with the NativeAdView before setNativeAd so the ads SDK knows
     * which view shows which asset. Rating, store and media are hidden when the ad lacks them, so
     * an empty slot takes no space.
     */
    private void bindNativeAdViewHolder(NativeAdViewHolder holder, NativeAdItem item) {
        NativeAd nativeAd = item.getNativeAd();

        holder.adView.setHeadlineView(holder.headlineView);
        holder.adView.setBodyView(holder.bodyView);
        holder.adView.setCallToActionView(holder.callToActionView);
        holder.adView.setIconView(holder.iconView);
        holder.adView.setStarRatingView(holder.starRatingView);
        holder.adView.setStoreView(holder.storeView);
        holder.adView.setMediaView(holder.mediaView);

        // Bind native ad content
        if (nativeAd.getHeadline() != null) {
            holder.headlineView.setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() != null) {
            holder.bodyView.setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() != null) {
            holder.callToActionView.setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() != null) {
            holder.iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (nativeAd.getStarRating() != null) {
            // The ad gives its rating as a Double, and RatingBar takes a float.
            holder.starRatingView.setRating(nativeAd.getStarRating().floatValue());
            holder.starRatingView.setVisibility(View.VISIBLE);
        } else {
            holder.starRatingView.setVisibility(View.GONE);
        }
        if (nativeAd.getStore() != null) {
            holder.storeView.setText(nativeAd.getStore());
            holder.storeView.setVisibility(View.VISIBLE);
        } else {
            holder.storeView.setVisibility(View.GONE);
        }

        // Show the media view only when there is media content
        if (nativeAd.getMediaContent() != null) {
            holder.mediaView.setVisibility(View.VISIBLE);
        } else {
            holder.mediaView.setVisibility(View.GONE);
        }

        // Assign native ad object to the native view
        holder.adView.setNativeAd(nativeAd);
    }


    @Override
    public int getItemCount() {
        // Includes the ad row when one is held, e.g. an ad plus 5 matching entries gives 6.
        return filteredItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filteredItems.get(position).getType();
    }

    // Filtering method
    public void filter(String text) {
        // The stored query is lowercased for highlightText; the matching below lowercases both
        // sides, so "Cell" finds "cell" and "CELL".
        currentQuery = text.toLowerCase(); // Update current query
        // The list is rebuilt from scratch on every call, in a fixed order: the ad, then QA
        // entries in allItems order.
        filteredItems.clear();

        // Add top native ad if available
        if (topNativeAd != null) {
            filteredItems.add(topNativeAd); // Insert ad at index 0
        }

        // An empty query keeps every QA entry; with an ad loaded and 20 entries the list has 21
        // rows.
        if (text.isEmpty()) {
            // Add all QA items
            for (RecyclerViewItem item : allItems) {
                if (item.getType() == RecyclerViewItem.TYPE_QA) {
                    filteredItems.add(item);
                }
            }
        } else {
            // Filter QA items based on the query
            for (RecyclerViewItem item : allItems) {
                if (item.getType() == RecyclerViewItem.TYPE_QA) {
                    QAItem qaItem = (QAItem) item;
                    // Plain substring match on question or answer: "ph" matches a question
                    // containing "Photosynthesis", while text only in the explanation never
                    // matches.
                    if (qaItem.question.toLowerCase().contains(text.toLowerCase()) ||
                            qaItem.answer.toLowerCase().contains(text.toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
            }
        }

        // A full refresh is used because rows may be added, removed or reordered anywhere in the
        // list.
        notifyDataSetChanged();
    }

    /**
     * Loading is asynchronous: the list is unchanged until onAdLoaded runs, and a failed load
     * keeps any ad already shown.
     */
    public void insertTopNativeAd(AdsManager adsManager) {
        adsManager.loadNativeAd(new AdsManager.NativeAdLoadCallback() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // The ad it replaces is destroyed, so its resources are released
                if (topNativeAd != null) {
                    topNativeAd.getNativeAd().destroy();
                }
                // Store the native ad in the adapter object
                topNativeAd = new NativeAdItem(nativeAd);
                // Rerunning filter with the stored query puts the new ad at index 0 and keeps the
                // current search results.
                filter(currentQuery); // Refresh list with the top ad inserted
            }

            @Override
            public void onAdFailedToLoad(String errorMessage) {
            }
        });
    }

    /**
     * Searches a lowercased copy and colours each hit in the original text, with a span the length
     * of the query. Restarting one character past each hit's start also finds overlapping hits:
     * "aaa" with query "aa" gets spans 0–2 and 1–3.
     */
    private SpannableString highlightText(String text, String query) {
        SpannableString spannableString = new SpannableString(text);
        if (!query.isEmpty()) {
            String lowerCaseText = text.toLowerCase();
            int index = 0;
            while (index != -1) {
                index = lowerCaseText.indexOf(query.toLowerCase(), index);
                if (index != -1) {
                    spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), index, index + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++; // Prevents infinite loop
                }
            }
        }
        return spannableString;
    }

    /**
     * Looks up the item_qa child views once, so binding only sets their content.
     */
    static class QAViewHolder extends RecyclerView.ViewHolder {
        TextView questionText, answerText, explanationText, expandHint;
        LinearLayout explanationLayout;
        ImageView expandArrow;

        QAViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.questionText);
            answerText = itemView.findViewById(R.id.answerText);
            explanationText = itemView.findViewById(R.id.explanationText);
            explanationLayout = itemView.findViewById(R.id.explanationLayout);
            expandHint = itemView.findViewById(R.id.expandHint);
            expandArrow = itemView.findViewById(R.id.expandArrow);
        }
    }
    /**
     * The root of native_ad_layout must be a NativeAdView, because the constructor casts itemView
     * to one.
     */
    static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdView adView;
        TextView headlineView, bodyView, storeView;
        Button callToActionView;
        ImageView iconView;
        RatingBar starRatingView;
        MediaView mediaView;

        NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = (NativeAdView) itemView;
            headlineView = itemView.findViewById(R.id.ad_headline);
            bodyView = itemView.findViewById(R.id.ad_body);
            callToActionView = itemView.findViewById(R.id.ad_call_to_action);
            iconView = itemView.findViewById(R.id.ad_app_icon);
            starRatingView = itemView.findViewById(R.id.ad_stars);
            storeView = itemView.findViewById(R.id.ad_store);
            mediaView = itemView.findViewById(R.id.ad_media);
        }
    }
}
