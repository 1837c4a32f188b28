/*
 * Holds one question with its answer and explanation, plus an isExpanded flag that the adapter
 * flips on tap; it always reports TYPE_QA.
 */
package com.melvotia.Iraqclass6pdf;

public class QAItem extends RecyclerViewItem {
    public String question;
    public String answer;
    public String explanation;
    public boolean isExpanded;

    public QAItem(String question, String answer, String explanation) {
        this.question = question;
        this.answer = answer;
        this.explanation = explanation;
        this.isExpanded = false; // Initial state
    }

    @Override
    public int getType() {
        return TYPE_QA;
    }
}
