package ir.ellarix.classplus.util.viewhierarchy;

import android.view.View;
import android.view.ViewGroup;

/**
 * Walks a view tree depth first and hands every view under the root to a Processor.
 */
public class LayoutTraverser {

	public interface Processor {
		void process(View view);
	}

	private final Processor mProcessor;

	private LayoutTraverser(Processor processor) {
		mProcessor = processor;
	}

	public static LayoutTraverser build(Processor processor) {
		return new LayoutTraverser(processor);
	}

	public void traverse(ViewGroup root) {
		// The root itself is never processed, and each view is processed before its children.
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			mProcessor.process(child);
			if (child instanceof ViewGroup) {
				traverse((ViewGroup) child);
			}
		}
	}
}
