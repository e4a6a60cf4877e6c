package org.pelsalia;

import java.util.LinkedList;
import java.util.Vector;

/**
 * Named copies of the album taken before each change, and those undone since the last change.
 */
public class UndoStore {
	private final int max;
	private final LinkedList<State> undoStates = new LinkedList<>();
	private final LinkedList<State> redoStates = new LinkedList<>();

	private static class State {
		final String name;
		final StampDocument doc;

		State(String name, StampDocument doc) {
			this.name = name;
			this.doc = doc;
		}
	}

	/**
	 * @param max
	 *            the number of undo states kept; the oldest is dropped past it
	 */
	public UndoStore(int max) {
		this.max = max;
	}

	/**
	 * Keeps a copy of the platform's album under the name.
	 */
	public void addState(UiPlatform platform, String name) {
		undoStates.addLast(new State(name, (StampDocument) platform.getDoc().deepCopy()));
		if (undoStates.size() > max) {
			undoStates.removeFirst();
		}
	}

	/**
	 * Puts the last stored album back and keeps the current one for redo.
	 */
	public void undo(UiPlatform platform) {
		if (canUndo()) {
			State state = undoStates.removeLast();
			redoStates.addLast(new State(state.name, platform.getDoc()));
			platform.setDoc(state.doc);
		}
	}

	/**
	 * Puts the last undone album back and keeps the current one for undo.
	 */
	public void redo(UiPlatform platform) {
		if (canRedo()) {
			State state = redoStates.removeLast();
			undoStates.addLast(new State(state.name, platform.getDoc()));
			platform.setDoc(state.doc);
		}
	}

	public boolean canUndo() {
		return !undoStates.isEmpty();
	}

	public boolean canRedo() {
		return !redoStates.isEmpty();
	}

	public void clearRedoBuffer() {
		redoStates.clear();
	}

	/**
	 * @return the names of the undo states, the oldest first
	 */
	public Vector<String> getList() {
		Vector<String> names = new Vector<>();
		for (State state : undoStates) {
			names.add(state.name);
		}
		return names;
	}
}
