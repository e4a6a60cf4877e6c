package org.pelsalia;

import java.util.LinkedList;

/**
 * Child indexes from the root of the printable tree down to one of its nodes; an empty path is the
 * root itself.
 */
public class DocTreePath {
	private final LinkedList<Integer> indexes = new LinkedList<>();

	/**
	 * Puts the index of the next node up in front of the path.
	 */
	public void addParent(int index) {
		indexes.addFirst(index);
	}

	/**
	 * @return the child indexes, the root's child first
	 */
	public int[] getPath() {
		int[] path = new int[indexes.size()];
		int i = 0;
		for (int index : indexes) {
			path[i++] = index;
		}
		return path;
	}
}
