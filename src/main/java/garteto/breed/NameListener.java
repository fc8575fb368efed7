/*
 * Receives the outcome of a rename: the new name, or a readable error message.
 */
package garteto.breed;

public interface NameListener {
	void onRenamed(String name);
	void onError(String error);
}
