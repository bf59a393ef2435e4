/*
 * Fetches a notice from a server, downloads its images and shows it in a custom dialog, then
 * reports the outcome through INoticeViewListener. NoticeView starts an asynchronous request; on
 * success a worker thread downloads the five images into imagemap, stores the text in map and
 * posts message 2 to the main-looper handler, which builds and shows the dialog. All state lives
 * in static fields shared by these steps, so a second call before the first finishes overwrites
 * the Activity, listener and maps the first is using. Ticking the do-not-show box stores a
 * minute-precision timestamp that NoticeView checks to skip the notice for the following hours.
 */
package com.ck.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ck.sdk.utils.RhelperUtil;
import com.ck.sdk.utils.SDKTools;
import com.tools.libproject.network.CKHttpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CKSDKNoticeView {
	/**
	 * Downloaded bitmaps under the same keys as httpimage; a failed download leaves its key
	 * absent, so later lookups yield null.
	 */
	public static HashMap<String, Object> imagemap ; 
	public static HashMap<String, Object> httpimage ; //网络图片路径
	public static HashMap<String, String> map ; //公告文字信息
	/**
	 * 1 while the do-not-show box is unticked and 2 while it is ticked; reset to 1 each time the
	 * dialog is built, and read when OK is released.
	 */
	public static int imagetag = 1 ;
	public static String url;
	public static String TAG ="CKSDKNoticeView";
	static TextView texttitle;
	static WebView cksdk_webview;
	static Button imageView_button_default;
	static Button imageView_checkBox_default;
	static Activity context;
	static INoticeViewListener noticeviewListener;
	/**
	 * Reused across calls from the same Activity, and recreated only after NoticeView clears it
	 * for a new one.
	 */
	static Dialog dialog;
	static ProgressDialog prodialog;

	
	/**
	 * The progress dialog cannot be cancelled, so the user waits for the fetch; the skip path, the
	 * failure callbacks and the handler each dismiss it.
	 */
	public static void NoticeView(final Activity activity,final INoticeViewListener listener) {
		prodialog = ProgressDialog.show(activity, "正在加载公告数据", "。。。。");
		prodialog.setCancelable(false);
		prodialog.setCanceledOnTouchOutside(false);
		CKUnionSDKInterface.getInstance().IsBeta=true;
		url = System.getProperty("ck.notice.url", "http://sdk.example/api/notice/info");
		if (context != activity) {
			dialog = null; // 对话框属于上一个Activity，换Activity后重新创建
		}
		context=activity;
		noticeviewListener=listener;
		// With no stored createTime the suppression check is skipped and the notice is fetched.
		if (CKSDKUtils.getString(activity, "createTime") == null || CKSDKUtils.getString(activity, "createTime").equals("")){
			
		}else  {
		
		Date date_c = new Date();
		// Both the stored time and now go through this minute-precision pattern, so their
		// difference is a whole number of minutes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String now = (sdf.format(date_c));
		Log.i(TAG, "timer1:" + (CKSDKUtils.getString(activity, "createTime")));
		Log.i(TAG, "timer2:" + now);
        String createTime = CKSDKUtils.getString(activity, "createTime");
        int hours = 0;
		try {
			 Date d1 = sdf.parse(createTime);
			 Date d2 = sdf.parse(now);
			//毫秒ms
		        long diff = d2.getTime() - d1.getTime();
			   // Integer division truncates: a gap of 8 h 59 min is 32,340,000 ms, which gives 8,
			   // so the notice is still skipped; a gap of 9 h gives 9, and the notice is shown.
			   hours = (int) (diff/(60*60*1000));
			   Log.i(TAG, "timer3:" +hours);
			   
			   // 距上次选择不再提示未超过8小时则不再展示
			   if(hours>8){
				   
			   }else{
				   prodialog.dismiss();
				   listener.onComplete(0, "公告展示成功，用户点击了取消");
					   return;
				   
			   }
		} catch (ParseException e1) {
			e1.printStackTrace();

		}

		
		}
           
		// The maps are recreated on each call, so images and text from an earlier notice are not
		// reused.
		map = new HashMap<String, String>();
		imagemap = new HashMap<String, Object>();
		httpimage = new HashMap<String, Object>();
		JSONObject params = new JSONObject();
		try {
			params.put("type", "1");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		CKHttpUtils.asyncRequestWithoutTicket(activity, url, params, new CKHttpUtils.IRequestWithoutTicketListener() {
			@SuppressLint("NewApi")
			@Override
			public void onComplete(String result) {
				Log.i(TAG, result);
                if(result !=null){
                	try {
						JSONObject jsonObject = new JSONObject(result);
						// A missing or non-integer code throws JSONException, which lands in the
						// catch below and ends in the failure report.
						String code=jsonObject.getInt("code") + "";
						if(code.equals("0")){
							 String message=jsonObject.getString("message"); //返回有误信息，调试用
							 String content=jsonObject.getString("content");//返回数据
							 // An empty content string falls through to the -1 report after the
							 // try block.
							 if(content==null||content.isEmpty()){
								 
							 }else{
								 // content is itself a JSON string and is parsed again for each
								 // field; any missing key throws and is reported as a failure.
								 String content_China  = new JSONObject(content). getString("content");
								 String title = new JSONObject(content).getString("title");
								 String titlecolor = new JSONObject(content).getString("title_color");	
								
								 String back_img = new JSONObject(content).getString("back_img");
								 String no_hint_default = new JSONObject(content).getString("no_hint_default");
								 String no_hint_selected = new JSONObject(content).getString("no_hint_selected");
								 String ok_default = new JSONObject(content).getString("ok_default");
								 String ok_selected = new JSONObject(content).getString("ok_selected");
								 
									httpimage.put("back_img", back_img);// 固定背景图片
									httpimage.put("no_hint_default", no_hint_default);//不再提示 勾选前
									httpimage.put("no_hint_selected", no_hint_selected);//不再提示 勾选后
									httpimage.put("ok_default", ok_default);//按钮  确定 
									httpimage.put("ok_selected", ok_selected);//按钮  按下
							   // Image downloads block on network I/O, so they run on a separate
							   // thread and hand the result back to the main thread through
							   // handler.
							   new Thread(new Runnable() {	
							   String mycontent_China, mytitle, mytitlecolor;
								@Override
								public void run() {
									Iterator<Map.Entry<String, Object>> entries = httpimage.entrySet().iterator();
									

									while (entries.hasNext()) {
										Map.Entry<String, Object> entry = entries.next();
										String imageUrl = entry.getValue().toString();
							            String key = entry.getKey();
							            Log.i(TAG, key);
							            getImageBitmap(imageUrl, key); //下载图片并存入imagemap
										

									}
									map.put("title", mytitle);
									map.put("title_color", mytitlecolor);
									map.put("text_content", mycontent_China);
									// Sent even when some downloads failed; the handler then gets
									// null for those keys.
									handler.sendEmptyMessage(2);
									
								}
								// init copies the three strings into the Runnable's fields and
								// returns it, so the call chains straight into the Thread
								// constructor.
								public Runnable init(String contentText,String titleText,String titleColor) {
									mycontent_China = contentText;
									mytitle = titleText;
									mytitlecolor = titleColor;
									return this;
								}
								
								
								}.init(content_China,title,titlecolor)).start();
								 // Returning here skips the failure report below; the handler
								 // dismisses the progress dialog later.
								 return;
								 
							 }
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                			
                }
				// Reached when the result is null, the code is not 0, the content is empty, or
				// parsing threw.
				noticeviewListener.onComplete(-1, "公告展示失败");
				prodialog.dismiss();
			
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				noticeviewListener.onComplete(-1, "公告展示失败");
				prodialog.dismiss();
				
			}
			
			@Override
			public void onMalformedURLException(MalformedURLException e) {
				noticeviewListener.onComplete(-1, "公告展示失败");
				prodialog.dismiss();
				
			}
			
			@Override
			public void onIOException(IOException e) {
				noticeviewListener.onComplete(-1, "公告展示失败");
				prodialog.dismiss();
				
			}
		});
		
	}


	
	/**
	 * Sizes the dialog window from dimension resources and sets back_img as its background. ctx
	 * must be an Activity because of the cast, and an orientation other than landscape or portrait
	 * leaves the window untouched.
	 */
	protected static void SetNotice(Context ctx, Dialog noticeDialog) {
		WindowManager.LayoutParams lp = null ;
		
		Window window;		
		if(ctx.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			WindowManager m = ((Activity)ctx).getWindowManager();
			Display d = m.getDefaultDisplay();//为获取屏幕宽、高
			window = noticeDialog.getWindow();
			window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
	          window.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap)imagemap.get("back_img")) );
	          lp = window.getAttributes();  
	          // In landscape the dimension named for width sets the height and the one named for
	          // height sets the width, the reverse of the portrait branch.
	          lp.height = ctx.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(ctx, "cksdk_window_width")); // 设置高度
	          lp.width = ctx.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(ctx, "cksdk_window_height"));
	          lp.alpha = 1f; // 设置透明度
		}else if(ctx.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
			
			WindowManager m = ((Activity)ctx).getWindowManager();
			Display d = m.getDefaultDisplay();//为获取屏幕宽、高
			window = noticeDialog.getWindow();
			window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
			  Log.i(TAG, "11111");
	          window.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap)imagemap.get("back_img")) );
	          Log.i(TAG, "22222");
	          lp = window.getAttributes();  
	          lp.height = ctx.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(ctx, "cksdk_window_height")); // 设置高度
	          lp.width = ctx.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(ctx, "cksdk_window_width"));
	          lp.alpha = 1f; // 设置透明度
	          Log.i(TAG, lp.height + "..." + lp.width);   
		}else{
			return ;
		}
		
		window.setAttributes(lp);
		
	}


	/**
	 * Bound to the main looper, so the dialog is built on the UI thread even though message 2
	 * comes from the download thread.
	 */
	static Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressLint({ "NewApi", "ResourceAsColor" })
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==2){

				prodialog.dismiss();
				 if (dialog == null) {  
					 dialog = new Dialog(context, RhelperUtil.getStyleResIDByName(context, "cksdk_union"));  
				 } 
				 
				 dialog.setCancelable(false);
				 // The layout is set on every showing, so the views below are looked up afresh
				 // even when the dialog object is reused.
				 dialog.setContentView(RhelperUtil.getLayoutResIDByName(context, "ck_announcement_layout"));
				 cksdk_webview =(WebView) dialog.findViewById(RhelperUtil.getIdResIDByName(context,"cksdk_webview"));
				 cksdk_webview.setBackgroundColor(Color.TRANSPARENT);
				 texttitle =(TextView) dialog.findViewById(RhelperUtil.getIdResIDByName(context, "texttitle"));
				 imageView_button_default =(Button) dialog.findViewById(RhelperUtil.getIdResIDByName(context, "imageView_button_default"));
				 imageView_checkBox_default =(Button) dialog.findViewById(RhelperUtil.getIdResIDByName(context, "imageView_checkBox_default"));
				 

				 
				 SetNotice(context, dialog);
				 String title	 = map.get("title");
				 String content_China = map.get("text_content");
				 String title_color = map.get("title_color");
			
				 texttitle.setText(title);
				 // A title_color that Color.parseColor does not accept, such as anything other
				 // than a form like #RRGGBB or a known colour name, makes it throw
				 // IllegalArgumentException.
				 texttitle.setTextColor(Color.parseColor(title_color));
				 // With a null base URL the HTML is rendered as sent, without resolving relative
				 // links against any page.
				 cksdk_webview.loadDataWithBaseURL(null, content_China, "text/html", "UTF-8",null);
				 imageView_button_default.setBackground(new BitmapDrawable(context.getResources(), (Bitmap)imagemap.get("ok_default")));
				 imageView_checkBox_default.setBackground(new BitmapDrawable(context.getResources(), (Bitmap)imagemap.get("no_hint_default")));
				 imagetag = 1;

                 Log.i(TAG,"3333");
				 dialog.show();
				 imageView_checkBox_default.setOnClickListener(new View.OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						// Each click flips imagetag between 1 and 2 and swaps in the matching
						// checkbox image.
						if(imagetag==1){
							 imageView_checkBox_default.setBackground(new BitmapDrawable(context.getResources(), (Bitmap)imagemap.get("no_hint_selected")));
							 imagetag=2;
						}else{
							imageView_checkBox_default.setBackground(new BitmapDrawable(context.getResources(), (Bitmap)imagemap.get("no_hint_default")));
							imagetag=1;
						}
						
					}
				});
				 // A touch listener rather than a click listener lets the OK image change while
				 // pressed; returning true consumes every event.
				 imageView_button_default.setOnTouchListener(new View.OnTouchListener() {
						@SuppressLint("NewApi")
						@Override
						public boolean onTouch(View v, MotionEvent event) {
				            switch(event.getAction()) {
				            	   case MotionEvent.ACTION_MOVE:
				            		   imageView_button_default.setBackground(new BitmapDrawable(context.getResources(), (Bitmap)imagemap.get("ok_default")));
				            		   break;
				                   case MotionEvent.ACTION_DOWN:
				                       imageView_button_default.setBackground(new BitmapDrawable(context.getResources(), (Bitmap)imagemap.get("ok_selected")));
				                       break;
				                   case MotionEvent.ACTION_UP:
				                       imageView_button_default.setBackground(new BitmapDrawable(context.getResources(), (Bitmap)imagemap.get("ok_default")));
				                       // Both cases close the dialog and report 0; case 2 first
				                       // stores the current minute as createTime, which the next
				                       // NoticeView call compares against.
				                       switch (imagetag) {
										case 1:
											
											dialog.dismiss();
											noticeviewListener.onComplete(0, "公告展示成功，用户点击了取消");
											break;
										case 2:
											
											CKSDKUtils.putString(context, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
											dialog.dismiss();
											noticeviewListener.onComplete(0, "公告展示成功，用户点击了取消");
											break;
										default:
											break;
										}
				                       break;
				            }
							return true;
						}
					});
			
			}
			

		}  

	};

	/**
	 * Blocking download that decodes the response into a Bitmap and stores it in imagemap under
	 * key. A bad URL, an I/O error, or data that BitmapFactory cannot decode returns false and
	 * stores nothing.
	 */
	public static boolean getImageBitmap(String url,String key) {
		Log.i(TAG, url);
		Log.i(TAG, key);
		
		URL myFileUrl;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed and the connection disconnected on every path, including after
			// an exception.
			SDKTools.close(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (bitmap != null) {
			Log.i(TAG, "map:" + key);
			imagemap.put(key,bitmap);
			return true;
		}
		return false;
	}

	


	static URL imgUrl = null;
	static Bitmap bitmap = null;

	/**
	 * A returnCode of 0 also covers the case where the notice was skipped because the do-not-show
	 * time had not yet passed.
	 */
	public interface INoticeViewListener {
 
		/**
		 * @param returnCode 0 展示成功，-1 展示失败
		 * @param msg
		 */
		public void onComplete(int returnCode, String msg);
	}

    
}
