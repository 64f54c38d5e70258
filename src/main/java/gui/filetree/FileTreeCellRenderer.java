package gui.filetree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws directories with the folder icon and the placeholder as its label alone.
 */
public class FileTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Class version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Sets the folder icon for a node with a path, and no icon for the placeholder.
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (((FileTreeNode) value).getFile() != null) {
			setIcon(expanded ? getOpenIcon() : getClosedIcon());
		} else if (leaf) {
			setIcon(null);
		}
		return this;
	}
}
