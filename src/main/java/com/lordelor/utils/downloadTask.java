/*
 * Downloads a URL into one file with several FileDownloadThread workers and reports the outcome
 * through its listener. run reads the content length, splits it into threadNum blocks rounded up,
 * and gives each worker the block size and a 1-based index. It then polls the workers once a
 * second and posts the summed byte count to mHandler. The handler reports code 0 once that sum
 * equals the file size. Failures are reported with code 1 from the task's own thread.
 */
package com.lordelor.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Description : download task
 */
public class downloadTask extends Thread {
	/**
	 * Each task keeps its own listener, so overlapping tasks report to their own callers.
	 */
	public ICKSDKdownloadListener downloadListener;

	/** 下载路径 **/
	private String downloadUrl;
	/** 文件位置 **/
	private String filePath;
	/** 下载线程个数 **/
	private int threadNum;

	/** activity **/
	private Activity activity;

	/**
	 * Content length in bytes; run writes it and the handler reads it on the handler's thread.
	 */
	private int fileSize;

	private int blockSize;

	private static final String TAG = downloadTask.class.getSimpleName();

	public downloadTask(Activity activity, String downloadUrl, int threadNum, String filePath,
			ICKSDKdownloadListener downloadListener) {
		this.downloadUrl = downloadUrl;
		this.threadNum = threadNum;
		this.filePath = filePath;
		this.activity = activity;
		this.downloadListener = downloadListener;
	}

	/** 计算下载百分比 **/
	public int getPercent(int downloadedSize, int totalSize) {
		// Worked example: 1 of 3 gives 0.333…, rounded half-up to 0.33, then 33; 512 of 2048 gives
		// 25.
		float result = (float) downloadedSize / totalSize;
		BigDecimal decimal = new BigDecimal(result);
		double percent = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		percent = percent * 100.0;
		return (int) percent;
	}

	public void run() {
		try {
			URL url = new URL(downloadUrl);
			Log.d(TAG, "download file http path:" + downloadUrl);
			URLConnection con = url.openConnection();
			// getContentLength gives -1 when the length is unknown or does not fit in an int, and
			// the check below treats that as a failure.
			fileSize = con.getContentLength();
			// The connection is used only to read the header, so it is closed before the workers
			// open their own.
			if (con instanceof HttpURLConnection) {
				((HttpURLConnection) con).disconnect();
			}
			if (fileSize <= 0) {
				// 读取文件失败
				downloadListener.onComplete(1, "读取文件失败");
				return;
			}
			// Ceiling division: 1000 bytes over 5 threads gives 200 each; 1001 gives 201, so the
			// last block may be shorter.
			blockSize = fileSize % threadNum == 0 ? fileSize / threadNum : fileSize / threadNum + 1;
			Log.d(TAG, "fileSize:" + fileSize + "  blockSize:");

			File file = new File(filePath);
			FileDownloadThread[] threads = new FileDownloadThread[threadNum];
			for (int i = 0; i < threads.length; i++) {
				threads[i] = new FileDownloadThread(url, file, blockSize, (i + 1));
				threads[i].setName("Thread:" + i);
				threads[i].start();
			}
			boolean isFinished = false;
			int downloadedAllSize = 0;
			// Repeats until every worker reports completion; progress is posted on each pass,
			// including the final one.
			while (!isFinished) {
				isFinished = true;

				// 当前下载的总大小
				downloadedAllSize = 0;
				for (int i = 0; i < threads.length; i++) {
					downloadedAllSize += threads[i].getDownloadLength();
					if (!threads[i].isCompleted()) {
						isFinished = false;
					}
				}

				Message msg = new Message();
				msg.getData().putInt("size", downloadedAllSize);
				mHandler.sendMessage(msg);
				// An interrupt during this sleep ends in the InterruptedException branch below,
				// which reports failure.
				Thread.sleep(1000);
			}
			Log.d(TAG, " all of downloadSize:" + downloadedAllSize);
		} catch (final MalformedURLException e) {
			// 读取文件失败
			e.printStackTrace();
			downloadListener.onComplete(1, e.getMessage());
		} catch (final IOException e) {
			// 读取文件失败
			e.printStackTrace();
			downloadListener.onComplete(1, e.getMessage());
		} catch (final InterruptedException e) {
			// 读取文件失败
			e.printStackTrace();
			downloadListener.onComplete(1, e.getMessage());
		}
	}

	/**
	 * A Handler made without a Looper argument binds to the thread that constructs the task, so
	 * the task must be created on a thread that has a Looper, such as the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "download:" + msg.getData().getInt("size"));

			getPercent(msg.getData().getInt("size"), fileSize);
			// Success is reported only when the summed size equals fileSize exactly; any other
			// final total sends no completion callback from here.
			if (msg.getData().getInt("size") == fileSize) {
				downloadListener.onComplete(0, "下载成功");
			}
		}
	};

	// 定义接口
	public interface ICKSDKdownloadListener {
		public void onComplete(int nCode, String strMessage);
	}
}
