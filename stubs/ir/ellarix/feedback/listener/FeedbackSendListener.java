/*
 * Stand-in for the maker's (Ellarix) feedback library, which can't be had: answer to Feedback.send.
 */
package ir.ellarix.feedback.listener;

public interface FeedbackSendListener {

	void onSuccess();

	void onError(Throwable t);
}
