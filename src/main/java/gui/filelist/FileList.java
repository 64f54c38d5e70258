package gui.filelist;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lists the names of one directory's entries.
 */
public class FileList extends JScrollPane {

	/**
	 * Class version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Names shown by the list.
	 */
	private DefaultListModel<String> listModel = new DefaultListModel<String>();

	/**
	 * Constructor.
	 */
	public FileList() {
		super();
		setViewportView(new JList<String>(listModel));
	}

	/**
	 * Shows the names of the visible entries of dir, sorted.
	 * @param dir Directory whose entries are listed
	 * @throws IOException If the directory cannot be read
	 */
	public void loadDir(Path dir) throws IOException {
		LinkedList<Path> sorted = new LinkedList<Path>();
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, new DirectoryStream.Filter<Path>() {

				@Override
				public boolean accept(Path f) throws IOException {
					return !Files.isHidden(f);
				}
			})) {
			for (Path p: stream) {
				sorted.add(p);
			}
		}
		Collections.sort(sorted);
		listModel.clear();
		for (Path p: sorted) {
			listModel.addElement(p.getFileName().toString());
		}
	}

	/**
	 * Empties the list.
	 */
	public void clear() {
		listModel.clear();
	}
}
