/*
 * Declares one no-argument initView callback for implementing classes.
 */
package ir.ellarix.classplus.interfaces;

public interface CreateView {
	
	void initView();
}
