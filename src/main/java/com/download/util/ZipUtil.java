/*
 * Packs folders into ZIP archives and unpacks them, using java.util.zip for synchronous work and
 * zip4j for a background extraction that reports progress. Extraction streams each entry through a
 * 1024-byte buffer into files under an output folder, and the two-argument UnZipFolder resolves
 * and checks each path with entryFile. Compression walks the source tree recursively. The zip
 * variant first sums file sizes with getTotalSize so that each finished file can report percent
 * progress to a PropertyChangeListener. unzipByZIP4J runs on its own thread: it clears old target
 * folders with delFiles, starts zip4j extraction in the background, then polls the ProgressMonitor
 * from a second thread to send UNZIP_PROGRESS or UNZIP_FAIL events.
 */
package com.download.util;

import android.content.Context;
import android.util.Log;

import com.download.DownloadManager;
import com.download.Logger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.model.UnzipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipUtil {
    public static final String TAG="ZIP";
    /**
     * Extracts every entry of zipped under output, recreating directories and overwriting existing
     * files. Each entry's path goes through entryFile, which throws IOException and ends the
     * extraction when an entry resolves outside output.
     */
    public static void UnZipFolder(String zipped,String output)throws Exception{
        try (ZipInputStream in=new ZipInputStream(new FileInputStream(zipped))) {
            ZipEntry entry = null;
            while((entry=in.getNextEntry())!=null){
                String name = entry.getName();
                if(entry.isDirectory()){
                    // Directory entry names end in a slash; dropping it turns "a/b/" into "a/b"
                    // before the folder is made.
                    name=name.substring(0, name.length()-1);
                    File dir= entryFile(output, name);
                    dir.mkdirs();
                    continue;
                }
                Log.e(TAG,output+File.separator+name);
                File file=entryFile(output, name);
                if ( !file.exists())
                {
                    Log.e(TAG,"Create the file:"+output+File.separator+name);
                    // Parents are created here as well because an archive may list a file before
                    // its directory entry, or without one.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                try (FileOutputStream out=new FileOutputStream(file)) {
                    byte by[] = new byte[1024];
                    int c;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // this loop copies one entry and getNextEntry then moves on.
                    while((c=in.read(by))!=-1){
                        out.write(by, 0, c);
                        out.flush();
                    }
                }
            }
        }
    }
    
    /**
     * Returns output/name unchanged, but only after comparing canonical forms. For output
     * "/data/out" and name "../x" the canonical target is "/data/x", which does not start with
     * "/data/out/", so an IOException is thrown. A target equal to the base itself is accepted.
     */
    private static File entryFile(String output, String name) throws IOException {
        File base = new File(output + File.separator).getCanonicalFile();
        File target = new File(output + File.separator + name);
        File canonicalTarget = target.getCanonicalFile();
        String basePath = base.getPath();
        // Appending the separator keeps a sibling such as "/data/outer" from matching the prefix
        // "/data/out".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!canonicalTarget.equals(base) && !canonicalTarget.getPath().startsWith(basePath)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    /**
     * Unlike the two-argument overload, this one ignores entry names from the archive. Every file
     * entry goes to output/resourcePath, each overwriting the last, and paths do not pass through
     * entryFile.
     */
    public static void UnZipFolder(String zipped,String output,String resourcePath)throws Exception{
        try (ZipInputStream in=new ZipInputStream(new FileInputStream(zipped))) {
            ZipEntry entry = null;
            // every entry is written to resourcePath; a directory entry trims it for all following entries
            String name = resourcePath;
            while((entry=in.getNextEntry())!=null){
                if(entry.isDirectory()){
                    // With resourcePath "res/", the first directory entry makes name "res", and
                    // each further one removes another character.
                    name=name.substring(0, name.length()-1);
                    File dir= new File(output+File.separator+name);
                    dir.mkdirs();
                    continue;
                }
                Log.e(TAG,output+File.separator+name);
                File file=new File(output+File.separator+name);
                if ( !file.exists())
                {
                    Log.e(TAG,"Create the file:"+output+File.separator+name);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                try (FileOutputStream out=new FileOutputStream(file)) {
                    byte by[] = new byte[1024];
                    int c;
                    while((c=in.read(by))!=-1){
                        out.write(by, 0, c);
                        out.flush();
                    }
                }
            }
        }
    }
    /**
     * Names entries relative to the parent of input, so for input "/sdcard/res" every entry name
     * starts with "res".
     */
    public static void ZipFolder(String input,String output)throws Exception{
        ZipOutputStream out=new ZipOutputStream(new FileOutputStream(output));
        File inputfile = new File(input);
        ZipFiles(inputfile.getParent()+File.separator, inputfile.getName(), out);
        out.finish();
        out.close();
    }
    /**
     * Recursive worker: folderPath stays fixed while filePath grows by one name per level. The
     * same filePath serves as both the on-disk suffix and the entry name.
     */
    private static void ZipFiles(String folderPath,String filePath,ZipOutputStream out)throws Exception{
        if(out==null){
            return;
        }
        File file= new File(folderPath+filePath);
        //judge file or folder
        if(file.isFile()){
            ZipEntry entry = new ZipEntry(filePath);
            FileInputStream in= new FileInputStream(file);
            out.putNextEntry(entry);
            int len=0;
            byte by[]=new byte[4096];
            while((len=in.read(by))!=-1){
                out.write(by,0,len);
            }
            in.close();
            out.closeEntry();
        }
        else{
            String fileList[]=file.list();
            //if it is a empty folder
            if(fileList.length<=0){
                out.putNextEntry(new ZipEntry(filePath+File.separator));
                out.closeEntry();
            }
            //if there are sub files
            for(int i=0;i<fileList.length;i++){
                ZipFiles(folderPath,filePath+File.separator+fileList[i],out);
            }
        }
    }
    /**
     * The returned stream reads from the ZipFile opened here, and closing it closes the ZipFile.
     */
    public static InputStream UpZip(String zipPath,String filePath)throws Exception{
        final ZipFile zip = new ZipFile(zipPath);
        ZipEntry entry = zip.getEntry(filePath);
        return new FilterInputStream(zip.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                super.close();
                zip.close();
            }
        };
    }

    /**
     * Reads only entry headers and returns relative File objects built from entry names, not files
     * on disk. dir and file choose whether directory entries (trailing slash dropped) and file
     * entries are included, in archive order.
     */
    public static List<File> GetFileList(String zipPath,boolean dir,boolean file)throws Exception{
        List<File> fileList=new ArrayList<File>();
        ZipInputStream inzip=new ZipInputStream(new FileInputStream(zipPath));
        ZipEntry zipEntry=null;
        while((zipEntry=inzip.getNextEntry())!=null){
            String name = zipEntry.getName();
            if(zipEntry.isDirectory()){
                name=name.substring(0, name.length()-1);
                File folder= new File(name);
                if(dir){
                    fileList.add(folder);
                }
            }
            else{
                File filed= new File(name);
                if(file){
                    fileList.add(filed);
                }
            }
        }
        inzip.close();
        return fileList;
    }


    /**
     * charSet names the charset used for entry names. The total size is computed first so the
     * recursive worker can turn bytes done into percentages.
     */
    public static void zip(String srcPathName, String outPath,String charSet ,
      PropertyChangeListener propertyChangeListener) throws Exception {
        
        File file = new File(srcPathName);
        long total = getTotalSize(file);
        // The buffered stream wraps the zip stream. Try-with-resources closes it first, so its
        // buffer reaches the zip stream before the archive is finished.
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(outPath),Charset.forName(charSet));
             BufferedOutputStream buffer = new BufferedOutputStream(zipOutputStream)) {
            zip(zipOutputStream, buffer, file, file.getName(), total, 0, outPath,
                propertyChangeListener);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the running count of bytes done, threaded through the recursion in complete. Each
     * finished file adds its length and fires one "progress" event carrying the old and new
     * percent.
     */
    private static long zip(ZipOutputStream zipOutputStream, BufferedOutputStream out, File file, String name, long total, long complete,
        String outPath, PropertyChangeListener propertyChangeListener)
        throws IOException {
        int percent;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An empty directory is kept as an entry with a trailing slash; a non-empty one is
            // implied by the paths of its files.
            if (files.length == 0) {
                zipOutputStream.putNextEntry(new ZipEntry(name + "/"));
            } else {
                for (File childFile : files) {
                    complete = zip(zipOutputStream, out, childFile, name + "/" + childFile.getName(), total, complete, outPath, propertyChangeListener);
                }
            }
        } else {
            ZipEntry zipEntry = new ZipEntry(name);
            zipOutputStream.putNextEntry(zipEntry);
            BufferedInputStream bufferedInput = new BufferedInputStream(new FileInputStream(file));
            try {
                int read = 0;
                byte[] buffer = new byte[1024];
                while ((read = bufferedInput.read(buffer)) > 0) {
                    // Bytes pass through the BufferedOutputStream into whichever entry
                    // putNextEntry opened last.
                    out.write(buffer, 0, read);
                }
                // push buffered bytes into this entry before the next entry starts
                out.flush();
            }catch (Exception e){
                Log.e("error", e.getMessage());
                throw e;
            } finally {
                bufferedInput.close();
            }
            //计算完成进度
            percent = (int) (complete * 1.0 / total * 100);
            complete = complete + file.length();
            int currentPercent = (int) (complete * 1.0 / total * 100);
            if (propertyChangeListener != null) {
                propertyChangeListener.propertyChange(new PropertyChangeEvent(outPath, "progress", percent, currentPercent));
            }
        }
        return complete;
    }

    /**
     * Sums the lengths of all regular files below file; a directory that cannot be listed adds 0.
     */
    private static long getTotalSize(File file) {
        long size = 0;
        if (file.isFile()) {
            size = file.length();
        } else {
            File[] fileLists = file.listFiles();
            if (fileLists != null) {
                for (File child : fileLists) {
                    size += getTotalSize(child);
                }
            }
        }
        return size;
    }
    /**
     * Deletes depth-first so each directory is empty when its own delete runs. The first failure
     * returns false at once, and whatever was already deleted stays deleted.
     */
    public static boolean delFiles(File file){
        if (file.isDirectory()){
            File[] fileLists = file.listFiles();
            for (File f : fileLists){
                if (!delFiles(f)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Returns at once; all work and every listener call happen on background threads, so the
     * listener receives its events off the calling thread.
     */
    public static void unzipByZIP4J(final Context context, final String zipPath, final String targetPath,final String unzipName,
                                    final PropertyChangeListener propertyChangeListener){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Both the fixed "wuxia" folder and the unzipName folder are removed before
                    // extraction, so the later rename meets no existing folder.
                    File zipFolder = new File(targetPath,"wuxia");

                    if(zipFolder.exists()){
                        Logger.i(TAG,"需要删除那个资源文件夹:"+zipFolder);
                        delFiles(zipFolder);
                    }
                    zipFolder = new File(targetPath,unzipName);
                    if(zipFolder.exists()){
                        Logger.i(TAG,"需要删除那个资源文件夹:"+zipFolder);
                        delFiles(zipFolder);
                    }

                    if (propertyChangeListener != null){
                        // Old value 100 and new value 0 tell the listener that progress restarts
                        // before extraction begins.
                        propertyChangeListener.propertyChange(new PropertyChangeEvent(zipPath,"UNZIP_PROGRESS",100,0));
                    }

                    net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(zipPath);
                    // With run-in-thread set, zip4j's extractAll returns immediately and
                    // extraction continues on its own thread, reporting through progressMonitor.
                    zipFile.setRunInThread(true);
                    final ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
                    Thread monitorThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Polls once a second until the monitor returns to READY, which zip4j
                            // sets when the background task ends. If that has already happened
                            // before this thread starts, the loop is skipped.
                            while (!progressMonitor.getState().equals(ProgressMonitor.State.READY)){
                                try {
                                    Thread.sleep(1000);
                                    // zip4j counts 0-100; the listener expects 0-1000.
                                    if(propertyChangeListener != null && progressMonitor.getPercentDone() * 10 < DownloadManager.PROGRESS_MAX){
                                        propertyChangeListener.propertyChange(new PropertyChangeEvent(zipPath,"UNZIP_PROGRESS",0,progressMonitor.getPercentDone() * 10));
                                    }
                                }catch (InterruptedException ex){
                                    ex.printStackTrace();
                                }
                            }
                            if (progressMonitor.getResult() != null
                                && progressMonitor.getResult()
                                .equals(ProgressMonitor.Result.SUCCESS)) {
                                Logger.i(TAG,"Successfully added folder to zip");
                                if(propertyChangeListener != null){

                                    // Renames the extracted unzipName folder to "wuxia" inside
                                    // targetPath; this rename runs only when a listener was
                                    // passed.
                                    File zipFolder = new File(targetPath,unzipName);
                                    zipFolder.renameTo(new File(targetPath,"wuxia"));

                                    propertyChangeListener.propertyChange(new PropertyChangeEvent(zipPath,"UNZIP_PROGRESS",0,DownloadManager.PROGRESS_MAX));
                                }
                            } else if (propertyChangeListener != null) {
                                // An error or a cancel in the background extraction.
                                propertyChangeListener.propertyChange(new PropertyChangeEvent(zipPath,"UNZIP_FAIL",0,0));
                            }
                        }
                    });

                    // Must run before monitorThread.start(). Started first, the monitor would see
                    // the idle READY state, skip its loop, find no result and report UNZIP_FAIL.
                    zipFile.extractAll(targetPath,new UnzipParameters());
                    monitorThread.start();
                }catch (Exception e){
                    e.printStackTrace();
                    if (propertyChangeListener != null){
                        propertyChangeListener.propertyChange(new PropertyChangeEvent(zipPath,"UNZIP_FAIL",0,0));
                    }
                }
            }
        });

        thread.start();
    }

    public static void renameFile(String oldName,String newName){
        File oldFile = new File(oldName);
        oldFile.renameTo(new File(newName));
    }

    public static String formatPercent(int now,int total){
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // Casting to float before dividing avoids integer truncation, so formatPercent(1, 3) gives
        // "33.33%". The default-locale NumberFormat may print a comma as the decimal separator.
        return numberFormat.format((float) now / (float) total * 100) + "%";
    }
}
