package gui.filetree;

import java.nio.file.Path;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for file graph.
 *
 */
public class FileTreeNode extends DefaultMutableTreeNode {

	/**
	 * Class version instance.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Represents directory path.
	 */
	private Path file;

	/**
	 * Label for empty node.
	 */
	private static String empty;

	/**
	 * Setter {@link #empty}.
	 * @param empty empty label string
	 */
	public static void setEmpty(final String empty) {
		// Read whenever getEmptyNode runs, so set it before the tree is built. Placeholders
		// created earlier keep their old label.
		FileTreeNode.empty = empty;
	}

	/**
	 * Constructor.
	 * @param file Directory path
	 * @param displayName Display name for JTree.
	 */
	public FileTreeNode(final Path file, final String displayName) {
		super(displayName);
		this.file = file;
	}

	/**
	 * Constructor.
	 */
	public FileTreeNode() {
		// Node without a path, used as the top node when there are several roots.
		super("");
	}

	/**
	 * Setter displayName.
	 * @param displayName display name for tree node
	 */
	public void setDisplayName(final String displayName) {
		super.setUserObject(displayName);
	}

	/**
	 * Getter file.
	 * @return file instance
	 */
	public Path getFile() {
		return file;
	}

	/**
	 * Get empty node.
	 * @return empty node
	 */
	public static FileTreeNode getEmptyNode() {
		// Creates a new placeholder on each call, because a tree node can have only one parent.
		// Its null path marks it as no directory.
		return new FileTreeNode(null, FileTreeNode.empty);
	}
}
