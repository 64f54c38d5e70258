package gui.filetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gui.filelist.FileList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests {@link FileTree} joined to a {@link FileList} as the program joins them.
 */
public class FileTreeTest {

	/**
	 * Folder of the directories each test makes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Linked file list.
	 */
	private FileList fileList = new FileList();

	/**
	 * Sets the placeholder's label before the tree is built.
	 */
	@Before
	public void setEmpty() {
		FileTreeNode.setEmpty("(empty)");
	}

	/**
	 * Names the list shows.
	 * @return The names
	 */
	private List<Object> listed() {
		ListModel<?> model = ((JList<?>) fileList.getViewport().getView()).getModel();
		List<Object> names = new ArrayList<Object>();
		for (int i=0; i<model.getSize(); i++) {
			names.add(model.getElementAt(i));
		}
		return names;
	}

	/**
	 * Expanding a directory shows its visible subdirectories sorted, selects it and lists its entries.
	 * @throws IOException If the directories cannot be made
	 */
	@Test
	public void expandShowsVisibleSubdirsSortedAndListsEntries() throws IOException {
		Path d = tmp.newFolder("d").toPath();
		tmp.newFolder("d", "b");
		tmp.newFolder("d", "a");
		tmp.newFolder("d", ".hidden");
		Files.createFile(d.resolve("f.txt"));
		FileTree fileTree = new FileTree(fileList);
		fileTree.expandFileTree(d);

		assertEquals(d, fileTree.getSelectedDir());
		JTree tree = (JTree) fileTree.getViewport().getView();
		FileTreeNode n = (FileTreeNode) tree.getSelectionPath().getLastPathComponent();
		assertEquals(2, n.getChildCount());
		assertEquals(d.resolve("a"), ((FileTreeNode) n.getChildAt(0)).getFile());
		assertEquals(d.resolve("b"), ((FileTreeNode) n.getChildAt(1)).getFile());
		assertEquals(Arrays.asList("a", "b", "f.txt"), listed());
	}

	/**
	 * A directory without subdirectories gets the placeholder, whose selection clears the list;
	 * expanding null changes nothing.
	 * @throws IOException If the directories cannot be made
	 */
	@Test
	public void emptyDirGetsPlaceholderWhoseSelectionClearsList() throws IOException {
		Path d = tmp.newFolder("d").toPath();
		Files.createFile(d.resolve("f.txt"));
		FileTree fileTree = new FileTree(fileList);
		fileTree.expandFileTree(d);
		fileTree.expandFileTree(null);

		assertEquals(d, fileTree.getSelectedDir());
		assertEquals(Arrays.asList("f.txt"), listed());
		JTree tree = (JTree) fileTree.getViewport().getView();
		FileTreeNode n = (FileTreeNode) tree.getSelectionPath().getLastPathComponent();
		assertEquals(1, n.getChildCount());
		FileTreeNode placeholder = (FileTreeNode) n.getChildAt(0);
		assertNull(placeholder.getFile());
		assertEquals("(empty)", placeholder.toString());
		tree.setSelectionPath(new TreePath(placeholder.getPath()));
		assertTrue(listed().isEmpty());
	}

	/**
	 * A tree without a list still expands and selects a directory.
	 * @throws IOException If the directory cannot be made
	 */
	@Test
	public void worksWithoutList() throws IOException {
		Path d = tmp.newFolder("d").toPath();
		FileTree fileTree = new FileTree();
		fileTree.expandFileTree(d);
		assertEquals(d, fileTree.getSelectedDir());
	}

	/**
	 * A second expandFileTree keeps the tree model in step, so expanding another row keeps the
	 * selection.
	 * @throws IOException If the directories cannot be made
	 */
	@Test
	public void laterExpansionKeepsSelection() throws IOException {
		Path one = Files.createTempDirectory("one");
		Path a = Files.createDirectory(one.resolve("a"));
		Path c = Files.createDirectory(one.resolve("c"));
		Path two = Files.createTempDirectory("two");
		try {
			FileTree fileTree = new FileTree(fileList);
			fileTree.expandFileTree(a);
			fileTree.expandFileTree(c);
			JTree tree = (JTree) fileTree.getViewport().getView();
			int row = 0;
			while (!two.equals(((FileTreeNode) tree.getPathForRow(row).getLastPathComponent()).getFile())) {
				row++;
			}
			tree.expandRow(row);
			assertEquals(c, fileTree.getSelectedDir());
		} finally {
			for (Path p: Arrays.asList(a, c, one, two)) {
				Files.delete(p);
			}
		}
	}
}
