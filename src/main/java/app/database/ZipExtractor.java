package app.database;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip stream under outputDir. Each entry goes into folderName, voice/ or
 * folderName/image/, depending on its name.
 */
public class ZipExtractor {

    private String folderName;
    private String zipName;
    private InputStream input;
    private String outputDir;
    /**
     * outputDir is joined to entry paths by plain concatenation, so it must end with a separator.
     */
    public ZipExtractor(InputStream input ,String outputDir ,String zipName){
        this.input = input;
        this.outputDir = outputDir;
        this.zipName = zipName;

    }
    public void extract() {
        try {
            // folderName is the zip name up to its first dot, e.g. "pack.v2.zip" gives "pack".
            folderName=zipName.split("\\.")[0];
            ZipEntry zipEntry;
            ZipInputStream zipInputStream = new ZipInputStream(input);
            FileOutputStream fileOutputStream = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    String dirPath = zipEntry.getName();
                    File dir = new File(outputDir+dirPath);
                    // Directory entries that resolve outside outputDir, such as "../x/", are
                    // skipped.
                    if (!isInside(outputDir, dir)) {
                        Log.w("Decompress", "Skipping entry outside output folder: " + entryName);
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (!dir.isDirectory())
                        dir.mkdirs();
                    continue;
                }
                byte[] entryBuffer = new byte[1024];
                String outPath = null;
                // Backslash is checked before slash, and everything up to the first separator is
                // dropped. With zip "pack.zip", "lesson\a.txt" becomes outputDir + "pack/a.txt".
                // "voice\a.mp3" becomes outputDir + "voice/a.mp3", outside folderName. A name
                // containing "voice" is routed there even if it also contains "image".
                if (zipEntry.getName()
                        .indexOf("\\") != -1){
                    if(!zipEntry.getName().contains("voice") && !zipEntry.getName().contains("image"))
                     outPath = outputDir+folderName+"/"+zipEntry.getName().substring(zipEntry.getName().indexOf("\\") + 1, zipEntry.getName().length());
                    else if(zipEntry.getName().contains("voice"))
                        outPath = outputDir+"voice/"+zipEntry.getName().substring(zipEntry.getName().indexOf("\\") + 1, zipEntry.getName().length());
                    else if(zipEntry.getName().contains("image"))
                        outPath = outputDir+folderName+"/image/"+zipEntry.getName().substring(zipEntry.getName().indexOf("image") + 6, zipEntry.getName().length());


                }
                else if (zipEntry.getName()
                        .indexOf("/") != -1){
                    // Same mapping for slash separators. "image/x.png" skips "image" plus one
                    // separator (index + 6) and becomes outputDir + "pack/image/x.png".
                    if(!zipEntry.getName().contains("voice") && !zipEntry.getName().contains("image"))
                    outPath = outputDir+folderName+"/"+zipEntry.getName().substring(zipEntry.getName().indexOf("/") + 1, zipEntry.getName().length());
                    else if(zipEntry.getName().contains("voice"))
                        outPath = outputDir+"voice/"+zipEntry.getName().substring(zipEntry.getName().indexOf("/") + 1, zipEntry.getName().length());
                    else if(zipEntry.getName().contains("image"))
                        outPath = outputDir+folderName+"/image/"+zipEntry.getName().substring(zipEntry.getName().indexOf("image") + 6, zipEntry.getName().length());

                }
                if (outPath != null) {
                    if (!isInside(outputDir, new File(outPath))) {
                        Log.w("Decompress", "Skipping entry outside output folder: " + entryName);
                        zipInputStream.closeEntry();
                        continue;
                    }
                    // The parent folder must already exist. Otherwise FileOutputStream throws, and
                    // the outer catch ends the whole extraction.
                    fileOutputStream = new FileOutputStream(outPath);
                }

                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 1024);
                int size;
                while ((size = zipInputStream.read(entryBuffer)) != -1)
                    bufferedOutputStream.write(entryBuffer, 0, size);
                zipInputStream.closeEntry();
                bufferedOutputStream.close();
            }
            zipInputStream.close();
            Log.i("My tag   ", "Success");
        } catch (Exception e) {
            System.out.println("Decompress : "+e);
            Log.e("Decompress    ","   unzip  ",e);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding the separator keeps "/data/out" from
     * accepting "/data/output/x".
     */
    private static boolean isInside(String base, File file) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

}
