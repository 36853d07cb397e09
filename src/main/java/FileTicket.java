/*
 * Records one file's processing state: the file, its size when the ticket was made, and slots for
 * split, merge and shrink results. Those slots start as null, zero or false until filled in.
 */
import java.io.File;
import java.util.ArrayList;

public class FileTicket
{
    public File file = null;
    public File progenitorFile = null;
    public File deflatedFile = null;
    public int numParts = 0;
    public boolean canShrink = false;
    public String shrunkenFilePath = "";
    public Long origSize = 0L;
    public Long shrunkenSize = 0L;
    public ArrayList<File> mergeList = null;
    public ArrayList<File> splitFileList = null;
    public ArrayList<File> shrunkenFileList = null;

    public FileTicket(File f)
    {
        file = f;
        progenitorFile = null;
        deflatedFile = null;
        numParts = 0;
        canShrink = false;
        shrunkenFilePath = "";
        // The size is read once here, so later changes to the file are not reflected;
        // File.length() gives 0 for a file that does not exist.
        origSize = Long.valueOf(f.length());
        shrunkenSize = 0L;
        mergeList = null;
        splitFileList = null;
        shrunkenFileList = null;
    }
}
