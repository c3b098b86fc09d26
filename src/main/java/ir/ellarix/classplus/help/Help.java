/*
 * Contract for a component that can display its own help on request.
 */
package ir.ellarix.classplus.help;

public interface Help {
	void showHelp();
}
