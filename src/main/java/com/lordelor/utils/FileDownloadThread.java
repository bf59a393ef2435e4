package com.lordelor.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one block of a file for downloadTask: thread n (from 1) fetches bytes
 * (n-1)*blockSize up to n*blockSize-1 with a Range request and writes them at the same offset.
 * The last block ends at the file's end.
 */
public class FileDownloadThread extends Thread {

	private static final String TAG = FileDownloadThread.class.getSimpleName();

	private URL downloadUrl;
	private File file;
	private int blockSize;
	private int threadId;
	private int downloadLength;
	private boolean isCompleted;

	public FileDownloadThread(URL downloadUrl, File file, int blockSize, int threadId) {
		this.downloadUrl = downloadUrl;
		this.file = file;
		this.blockSize = blockSize;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		long start = (long) blockSize * (threadId - 1);
		long end = (long) blockSize * threadId - 1;
		RandomAccessFile raf = null;
		InputStream in = null;
		try {
			URLConnection conn = downloadUrl.openConnection();
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
			in = new BufferedInputStream(conn.getInputStream());
			raf = new RandomAccessFile(file, "rw");
			raf.seek(start);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				raf.write(buffer, 0, len);
				downloadLength += len;
			}
		} catch (IOException e) {
			Log.d(TAG, "block " + threadId + " failed: " + e.getMessage());
		} finally {
			isCompleted = true;
			ADUtils.close(in);
			ADUtils.close(raf);
		}
	}

	public int getDownloadLength() {
		return downloadLength;
	}

	public boolean isCompleted() {
		return isCompleted;
	}
}
