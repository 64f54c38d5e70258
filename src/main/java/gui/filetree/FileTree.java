package gui.filetree;

import gui.filelist.FileList;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Builds files tree according to the actual file system.
 */
public class FileTree extends JScrollPane {
	
	/**
	 * Class version.
	 */
	private static final long serialVersionUID = -5417751980852395150L;
	
	/**
	 * Linked file list panel which will be affected by this field. May be {@code null}.
	 */
	private FileList fileList;
	/**
	 * Root element of object graph.
	 */
	private FileTreeNode root;
	/**
	 * Tree component for JScrollPane panel.
	 */
	private JTree fileTree;
	/**
	 * Tree model of the {@link #fileTree} built in {@link #loadFileSystem()}.
	 */
	private DefaultTreeModel fileTreeModel;
	
	public FileTree() {
		this(null);
	}
	
	/**
	 * Constructor.
	 * @param fileList Linked panel {@link gui.filelist.FileList FileList}.
	 */
	public FileTree(FileList fileList) {
		super();
		
		this.fileList = fileList;
		
		// The field must be set first: the selection listener is only installed if a linked list
		// already exists when the tree is built.
		loadFileSystem();
	}
	
	/**
	 * Expands and selects the node for dir by matching its name elements one at a time from the
	 * top node. A null dir does nothing.
	 */
	public void expandFileTree(Path dir) {
		
		if (dir == null) {
			return;
		}
		FileTreeNode curr = root;
		TreePath tp = null;
		
		// Root node expansion if its file is null
		if (curr.getFile() == null) {
			// With several roots the top node has no path, so the root of dir is first matched
			// among the top node's children.
			for (int j=0; j<curr.getChildCount(); j++) {
				FileTreeNode n = (FileTreeNode) curr.getChildAt(j);
				if (n.getFile().equals(dir.getRoot())) {
					curr = n;
					tp = new TreePath(n.getPath());
					n.removeAllChildren();
					loadSubDirs(n);
					fileTreeModel.nodeStructureChanged(n);
					fileTree.expandPath(tp);
					break;
				}
			}
		}
		
		// A root path has no name elements, so only the root step above applies to it, and its node
		// is the one selected.
		if (dir.getNameCount() <= 0) {
			tp = dir.equals(curr.getFile()) ? new TreePath(curr.getPath()) : null;
		} else {
			tp = null;
		}
		
		for (int i=0; i<dir.getNameCount(); i++) {
		
			for (int j=0; j<curr.getChildCount(); j++) {
				FileTreeNode n = (FileTreeNode) curr.getChildAt(j);
				Path p = n.getFile();
				if (p != null) {
					p = p.getFileName();
				}
				if (p == null || !p.equals(dir.getName(i))) {
					continue;
				}
				curr = n;
				tp = new TreePath(n.getPath());
				// Children may still be only the placeholder, so they are rebuilt before the next
				// name element is looked up among them.
				n.removeAllChildren();
				loadSubDirs(n);
				fileTreeModel.nodeStructureChanged(n);
				fileTree.expandPath(tp);
				break;
			}
		
		}
		
		if (tp != null) {
			fileTree.expandPath(tp);
			fileTree.setSelectionPath(tp);
			fileTree.scrollPathToVisible(tp);
		}

		fileTree.repaint();
	}
	
	/**
	 * Get the directory which currently is selected in File Tree.
	 * 
	 * @return File node which currently is selected in File Tree.
	 */
	public Path getSelectedDir() {
		if (fileTree.getSelectionPath() != null) {
			return ((FileTreeNode) fileTree.getSelectionPath().getLastPathComponent()).getFile();
		}
		return null;
	}
	
	/**
	 * Builds file system graph structure.
	 */
	private void loadFileSystem() {
		Iterable<Path> roots = FileSystems.getDefault().getRootDirectories();
		LinkedList<Path> rootsSorted = new LinkedList<Path>();
		for (Path p: roots) {
			rootsSorted.add(p);
		}
		
		Collections.sort(rootsSorted);
		
		// With several roots, or none, a path-less top node holds one child per root plus the
		// parent of the user's home directory.
		if (rootsSorted.size() != 1) {
			
			root = new FileTreeNode();
			root.setDisplayName("File system");

			for (Path p: rootsSorted) {
				FileTreeNode n = new FileTreeNode(p, p.toString());
				// The placeholder child gives an unloaded directory an expand handle. It is
				// replaced when the node is expanded.
				n.add(FileTreeNode.getEmptyNode());
				root.add(n);
			}
			
			Path p = Paths.get(System.getProperty("user.home")).getParent();
			FileTreeNode n = new FileTreeNode(p, p.getFileName().toString());
			n.add(FileTreeNode.getEmptyNode());
			root.add(n);
		} else {
			Path p = rootsSorted.getFirst();
			root = new FileTreeNode(p, p.toString());
			loadSubDirs(root);
		}
		
		fileTreeModel = new DefaultTreeModel(root);
		fileTree = new JTree(fileTreeModel);
		fileTree.setCellRenderer(new FileTreeCellRenderer());
		fileTree.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		setViewportView(fileTree);
		
		if (fileList != null) {
			fileTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					TreePath p = e.getPath();
					if (p != null) {
						FileTreeNode n = (FileTreeNode) p.getLastPathComponent();
						// Placeholder and top nodes carry no path, so selecting them clears the
						// list.
						if (n != null && n.getFile() != null) {
							try {
								fileList.loadDir(n.getFile());
							} catch (IOException e1) {
								e1.printStackTrace();
								fileList.clear();
							}
						} else {
							fileList.clear();
						}
					}
				}
			});
		}
		
		fileTree.addTreeExpansionListener(new TreeExpansionListener() {
			
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				TreePath p = event.getPath();
				FileTreeNode n = (FileTreeNode) p.getLastPathComponent();
				if (n.getFile() != null) {
					// Every expansion reloads the children, so directory changes show up.
					// nodeStructureChanged is required because the children were replaced outside
					// the model.
					n.removeAllChildren();
					loadSubDirs(n);
					fileTreeModel.nodeStructureChanged(n);
				} else {
					if (n != root) {
						n.add(FileTreeNode.getEmptyNode());
					}
				}			
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent event) {}
		});
	}
	
	/**
	 * Loads the visible sub directories of the node as its child nodes.
	 * @param n Node whose sub directories are loaded
	 */
	private void loadSubDirs(FileTreeNode n) {
		
		if (Files.isReadable(n.getFile())) {
			try (DirectoryStream<Path> stream = Files.newDirectoryStream(n.getFile(), new DirectoryStream.Filter<Path>() {

					@Override
					public boolean accept(Path f) {
						try {
							// Only visible directories become nodes. An I/O error while checking
							// an entry leaves it out.
							if (Files.isDirectory(f) && !Files.isHidden(f)) {
								return true;
							}
							return false;
						} catch (IOException e) {
							return false;
						}
					}
				})) {
				
				LinkedList<Path> sorted = new LinkedList<Path>();
				
				for (Path p: stream) {
					sorted.add(p);
				}
				
				// An empty directory still gets a placeholder, which shows the empty label under
				// it.
				if (sorted.isEmpty()) {
					n.add(FileTreeNode.getEmptyNode());
					return;
				}
				
				Collections.sort(sorted);
				
				for (Path p: sorted) {
					FileTreeNode node = new FileTreeNode(p, p.getFileName().toString());
					node.add(FileTreeNode.getEmptyNode());
					n.add(node);
				}
				
			} catch (IOException e) {
				// If the listing cannot be opened, the node is left with no children.
				e.printStackTrace();
			}		
		} else {
			// Directory is not readable, show it as empty
			n.add(FileTreeNode.getEmptyNode());
		}
	}
	
}
