package gui.filelist;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests {@link FileList}.
 */
public class FileListTest {

	/**
	 * Folder the test looks in.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A directory that does not exist cannot be listed.
	 * @throws IOException Expected
	 */
	@Test(expected = IOException.class)
	public void loadDirOfMissingDirThrows() throws IOException {
		new FileList().loadDir(tmp.getRoot().toPath().resolve("missing"));
	}
}
