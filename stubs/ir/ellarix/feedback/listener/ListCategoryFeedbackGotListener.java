/*
 * Stand-in for the maker's (Ellarix) feedback library, which can't be had: answer to
 * FeedbackCategory.get.
 */
package ir.ellarix.feedback.listener;

import ir.ellarix.feedback.FeedbackCategory;

import java.util.ArrayList;

public interface ListCategoryFeedbackGotListener {

	void onSuccess(ArrayList<FeedbackCategory> categories);

	void onError(Throwable t);
}
