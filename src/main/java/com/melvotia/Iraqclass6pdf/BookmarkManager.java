package com.melvotia.Iraqclass6pdf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores one int page per book in its own preferences file, using the book ID itself as the key.
 */
public class BookmarkManager {
    private static final String PREF_NAME = "book_bookmarks";
    private static final int DEFAULT_PAGE = 0;
    private SharedPreferences sharedPreferences;
    public BookmarkManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    /**
     * Saves the bookmarked page for a given book.
     *
     * @param bookId The unique identifier for the book.
     * @param pageNumber The page number to be stored as a bookmark.
     */
    public void saveBookmark(String bookId, int pageNumber) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(bookId, pageNumber);
        // apply() updates memory at once and writes to disk in the background, so a following
        // getBookmark already sees the new page.
        editor.apply();
    }
    /**
     * Retrieves the bookmarked page for a given book.
     *
     * @param bookId ID of the book whose bookmark is being retrieved.
     * @return The page number if a bookmark exists; otherwise, 0.
     */
    public int getBookmark(String bookId) {
        // A missing bookmark reads as 0, the same as a saved page 0. Use hasBookmark to tell them
        // apart.
        return sharedPreferences.getInt(bookId, DEFAULT_PAGE);
    }
    /**
     * Removes the bookmark for a specific book.
     *
     * @param bookId The unique identifier for the book whose bookmark should be removed.
     */
    public void removeBookmark(String bookId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(bookId);
        editor.apply();
    }
    /**
     * Clears all stored bookmarks.
     * This removes all saved bookmarks from the preferences.
     */
    public void clearAllBookmarks() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Wipes the whole book_bookmarks file, which holds only these entries.
        editor.clear();
        editor.apply();
    }
    /**
     * Checks if a bookmark exists for a specific book.
     *
     * @param bookId The unique identifier for the book.
     * @return {@code true} if a bookmark exists, otherwise {@code false}.
     */
    public boolean hasBookmark(String bookId) {
        return sharedPreferences.contains(bookId);
    }
}
