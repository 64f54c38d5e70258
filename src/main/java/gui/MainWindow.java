package gui;

import gui.filelist.FileList;
import gui.filetree.FileTree;
import gui.filetree.FileTreeNode;

import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program: a window with the file tree on the left and the file list on the right.
 */
public class MainWindow {

	/**
	 * Opens the window at the user's home directory.
	 * @param args Not used
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				FileTreeNode.setEmpty("(empty)");
				FileList fileList = new FileList();
				FileTree fileTree = new FileTree(fileList);
				JFrame frame = new JFrame("Files");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, fileTree, fileList));
				frame.setSize(800, 600);
				fileTree.expandFileTree(Paths.get(System.getProperty("user.home")));
				frame.setVisible(true);
			}
		});
	}
}
