/*
 * Declares checkSet and startActivity hooks; no call order is enforced here.
 */
package ir.ellarix.classplus.interfaces;

public interface wizardset {
	
	void checkSet();
	
	void startActivity();

}
