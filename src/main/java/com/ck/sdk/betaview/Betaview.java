package com.ck.sdk.betaview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ck.sdk.CKApplication;
import com.ck.sdk.CKEntity;
import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.RoleInfo;
import com.ck.sdk.utils.SDKTools;
import com.tools.libproject.network.CKHttpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class Betaview {
	/**
	 * Created on the first getInstance call and reused after that, so every caller shares the same
	 * floating-view fields.
	 */
	private static Betaview instance;
	
	/**
	 * The login endpoint can be overridden with the ck.beta.url system property. Without it, the
	 * built-in default address is used.
	 */
	public static final String url = System.getProperty("ck.beta.url", "https://sdk.gamesdk.example/api/user/login");
	
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	/**
	 * The label that createView adds to the window manager. Its drag and tap handling is in
	 * MyFloatView.onTouchEvent.
	 */
	private MyFloatView myFV=null;
	
	/**
	 * Adds a 95 by 35 pixel floating label at the left edge, halfway down the screen. The caller's
	 * Application must be a CKApplication, or the cast that fetches the layout params throws.
	 */
	private void createView(final Activity context){
		myFV = new MyFloatView(context);
		myFV.setBackgroundColor(Color.WHITE);
		myFV.setText("注销账号");
		//设置字体大小
		myFV.setTextSize(10);
		//设置字体颜色
		myFV.setTextColor(Color.BLUE);
		// Taken from the application context, so the overlay is not tied to this one Activity's
		// window.
		wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wmParams = ((CKApplication)context.getApplication()).getMywmParams();  
		wmParams.type = LayoutParams.TYPE_PHONE;  
		wmParams.format = PixelFormat.RGBA_8888;   
		// With NOT_TOUCH_MODAL, touches outside the label go to the windows below it. With
		// NOT_FOCUSABLE, the label never takes key input away from the game.
		wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL  
		        | LayoutParams.FLAG_NOT_FOCUSABLE;   
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;   
		wmParams.x = 0;  
 
		// Starting y is half the Activity's display height. For example, a 1920-pixel-tall display
		// puts the label at y = 960.
		wmParams.y = context.getWindowManager().getDefaultDisplay().getHeight()/2;  
		wmParams.width = 95;  
		wmParams.height = 35;  
		wm.addView(myFV, wmParams);
	}
	
	/**
	 * Lazy creation with a plain null check. Later calls return the instance made by the first
	 * call.
	 */
	public static Betaview getInstance(){
		if(instance==null){
			instance=new Betaview();
		}
		return instance;
	}
	
	/**
	 * Returns a fixed message and has no other effect. No dialog or callback is involved.
	 */
	public static String showAgel(){
		return "调用了防沉迷！！";
	}
	
	/**
	 * Shows a non-cancelable exit prompt. Exit reports code 14 and continue reports code 15 to
	 * CKUnionSDK, and each button dismisses the dialog first.
	 */
	public void ShowExitgameView(final Activity context){

		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		layout.setBackgroundColor(Color.WHITE);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("模拟渠道退出页面");
		tvTitle.setTextColor(Color.BLACK);
		// The title takes half the display width. On a 1080-pixel-wide screen that is 540 pixels,
		// and the text is centered inside it.
		LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param_tv.setMargins(0, 20, 0, 20);
		tvTitle.setLayoutParams(param_tv);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvTitle.setTextSize(18);
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
		final Button exitGame = new Button(context);
		exitGame.setText("退出游戏");
		exitGame.setTextColor(Color.BLACK);
		final Button continueGame = new Button(context);
		continueGame.setText("继续游戏");
		continueGame.setTextColor(Color.BLACK);
		buttonRow.addView(exitGame);
		buttonRow.addView(continueGame);
		TextView tvtishi = new TextView(context);
		tvtishi.setText("此界面为测试渠道退出游戏界面，仅出现在游戏母包中");
		tvtishi.setTextColor(Color.RED);
		layout.addView(tvTitle);
		layout.addView(buttonRow);
		layout.addView(tvtishi);
		final AlertDialog build = new AlertDialog.Builder(context).create();
		build.setView(layout, 0, 0, 0, 0);
		// The dialog is non-cancelable, so back or an outside tap cannot close it. Only the two
		// buttons end it, and each one always sends a callback.
		build.setCancelable(false);
		build.show();
		exitGame.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				build.dismiss();
				CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(14, "模拟退出成功");
			}
		});
		continueGame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				build.dismiss();
				CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(15, "模拟退出取消");
			}
		});
	
	}
	/**
	 * 初始化界面
	 */
	public void ShowInitView(final Activity context){
		// Covers the screen with a full-size title for three seconds, then reports init code 1 and
		// closes. Nothing here waits for the game, so the caller must not rely on the dialog still
		// being up after the callback.
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		layout.setBackgroundColor(Color.WHITE);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("渠道初始化页面游戏必须第一帧显示");
		tvTitle.setTextColor(Color.BLACK);
		// The title is sized to the full display width and height, so it fills the dialog even
		// though the layout has no other children.
		LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(context.getWindowManager().getDefaultDisplay().getWidth(),
				context.getWindowManager().getDefaultDisplay().getHeight());
		
		tvTitle.setLayoutParams(param_tv);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextSize(25);
		layout.addView(tvTitle);

		final AlertDialog build = new AlertDialog.Builder(context).create();
		build.setView(layout, 0, 0, 0, 0);
		build.setCancelable(false);
		build.show();
		// The delay runs on a worker thread so the UI thread stays free to draw the dialog while
		// waiting.
		new Thread(new Runnable() {
            
            @Override
            public void run() {
                try {
					// If the thread is interrupted during the sleep, the catch skips both the init
					// callback and the dismiss, and the dialog stays up.
					Thread.sleep(3000);
					CKUnionSDK.getInstance().CKUnionSDKInitCallBack(1, "");
					build.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
        }).start();;
	}
	
	
	
	@SuppressLint("NewApi")
	public  void ShowLoginView(final Activity context){
		// Without a configured game id, the method shows only a toast and returns. No dialog
		// appears and no login callback fires.
		if(CKUnionSDKInterface.getInstance().getGameID().isEmpty()){
			Toast.makeText(context, "请配置游戏gameid", Toast.LENGTH_LONG).show();
			return;
		}
		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		layout.setBackgroundColor(Color.WHITE);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("测试渠道登陆");
		tvTitle.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param_tv.setMargins(0, 20, 0, 20);
		tvTitle.setLayoutParams(param_tv);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvTitle.setTextSize(18);
		
		final EditText logintEditText=new EditText(context);
		logintEditText.setHint("请输入账号");
		logintEditText.setHintTextColor(Color.GRAY);
		logintEditText.setTextColor(Color.BLACK);
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
		final Button quickLogin = new Button(context);
		quickLogin.setText("快速登陆");
		quickLogin.setTextColor(Color.BLACK);
		final Button concelLogin = new Button(context);
		concelLogin.setText("取消登陆");
		concelLogin.setTextColor(Color.BLACK);
		buttonRow.addView(quickLogin);
		buttonRow.addView(concelLogin);
		TextView tvtishi = new TextView(context);
		tvtishi.setText("此界面为测试渠道登陆界面，仅出现在游戏母包中");
		tvtishi.setTextColor(Color.RED);
		// The account field is added before the title, so it appears at the very top of the
		// dialog.
		layout.addView(logintEditText);
		layout.addView(tvTitle);
		layout.addView(buttonRow);
		layout.addView(tvtishi);
		final AlertDialog build = new AlertDialog.Builder(context).create();
		build.setView(layout, 0, 0, 0, 0);
		build.setCancelable(false);
		build.show();
		
		quickLogin.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The empty check uses the trimmed text, but the request sends the raw text. For
				// example, " abc " passes the check and is sent with its spaces.
				if(logintEditText.getText().toString().trim().length()==0){
					CKMyToast.showMessage(context, "账号不得为空");
					return;
				}
				// The progress dialog is closed in every listener branch. The login dialog stays
				// open unless a non-null reply arrives or the user cancels.
				final ProgressDialog prodialog = ProgressDialog.show(context, "加载数据", "登录中。。");
				JSONObject jsonobj = new JSONObject();
				try {
					jsonobj.put("open_id", logintEditText.getText().toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The request body is a JSON object holding only open_id. Its result arrives in
				// one of the four listener methods below.
				CKHttpUtils.asyncRequestWithoutTicket(context, url,
						jsonobj,
						new CKHttpUtils.IRequestWithoutTicketListener() {

							@SuppressLint("NewApi")
							@Override
							public void onComplete(String strResult) {
								prodialog.dismiss();
								// A null reply closes only the progress dialog. No callback fires
								// and the login dialog stays open for another try.
								if (strResult != null) {
									Log.i(SDKTools.TAG, strResult);
									// The login dialog is closed before parsing, so a
									// JSONException afterwards is reported as failure 5.
									build.dismiss();
									try {
										JSONObject resultJson = new JSONObject(strResult);
										// Only code 0 counts as success. Any other code reports
										// failure 5. A missing code, or a reply that is not JSON,
										// also reports 5 through the catch below.
										if (resultJson.getInt("code") == 0) {
											// The content value holds JSON as a string, so it is
											// parsed a second time. user_id and token must both be
											// present, or the catch reports failure 5.
											JSONObject obj_content = new JSONObject(
													resultJson.getString("content"));
											// A new CKEntity replaces any earlier one, so a second
											// login overwrites the user, token, channel and game
											// of the first.
											CKUnionSDK.entity = new CKEntity();
											CKUnionSDK.entity.setUser_id(obj_content
													.getString("user_id"));
											CKUnionSDK.entity.setAccount_token(obj_content
													.getString("token"));
											// When the reply has no channel_id, or it is JSON
											// null, the channel falls back to the interface's
											// current channel.
											if (!obj_content.isNull("channel_id")) {
												CKUnionSDK.entity
														.setChannelid(obj_content
																.getString("channel_id"));
											} else {
												CKUnionSDK.entity
														.setChannelid(CKUnionSDKInterface
																.getInstance()
																.getCurrChannel());
											}
											CKUnionSDK.entity
													.setGameid(CKUnionSDKInterface
															.getInstance().getGameID());
											
											
											// The filled entity is passed with code 4, and then a
											// success toast is shown on the caller's Activity.
											CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(4, "模拟登陆认证成功", CKUnionSDK.entity);
											CKMyToast.showMessage(context, "模拟登陆认证成功");
										}else{
											CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
										}

									} catch (JSONException e) {
										e.printStackTrace();
										CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
									}
								}
							}

							@Override
							public void onFileNotFoundException(
									FileNotFoundException e) {
								// All three network failures send code 5 with the same message and
								// leave the login dialog open, so the user can press login again.
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
								prodialog.dismiss();
								
							}

							@Override
							public void onIOException(IOException e) {
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
								prodialog.dismiss();
								
							}

							@Override
							public void onMalformedURLException(
									MalformedURLException e) {
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
								prodialog.dismiss();
								
							}
						});
			}
			
		});
		
		concelLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog and reports code 6 with a null entity, so the receiver
				// must handle a null entity for codes 5 and 6.
				build.dismiss();
				CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(6, "模拟登陆取消", null);
				CKMyToast.showMessage(context, "模拟登陆取消");
			}
		});
	}
	/* ---------------------------移动按钮实现 ↓↓↓ --------------------------- */
	 
	    //弹出式悬浮视图  
	    public class MyFloatView extends TextView {  
	                /**
	                 * These two fields are set up in initializers, which run after super(context).
	                 * That is why getContext() is already valid here.
	                 */
	                private WindowManager wm = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);    
	                /**
	                 * The application context must be a CKApplication. Every move writes x and y
	                 * into these params and applies them with updateViewLayout.
	                 */
	                private WindowManager.LayoutParams wmParams = ((CKApplication)getContext().getApplicationContext()).getMywmParams();    
	                private float mTouchStartX;  
	                private float mTouchStartY;  
	                /**
	                 * The raw screen coordinates of the latest touch event, set at the start of
	                 * every onTouchEvent call.
	                 */
	                private float x;  
	                private float y;  
	                //按下后未移动时松开视为点击
	                private boolean isClick=true;  
	                int width;  
	                int height;  //这个是为了判断手机的宽度和高度  
	  /**
	   * The context must be an Activity, or the cast throws. width and height record its display
	   * size, and the release snap uses width.
	   */
	  public MyFloatView(Context context) {
	            super(context);
	          Activity activity =  (Activity)context;
	          WindowManager wm = activity.getWindowManager();
	            width = wm.getDefaultDisplay().getWidth();  
	            height = wm.getDefaultDisplay().getHeight();  
	        }  
	    Context context;  
	    /**
	     * Moves the label so the grabbed point stays under the finger. For example, a touch 20,10
	     * into the label with the finger at 300,500 places the label at 280,490.
	     */
	    private void MOVEupdateViewPosition(){  
	            wmParams.x=(int)(x-mTouchStartX);//X方向参数  
	            wmParams.y=(int)(y-mTouchStartY);//Y方向参数  
	            wm.updateViewLayout(this, wmParams);//更新布局  
	        }  
	         /**
	          * On release, the label snaps by its current x. If x is below width/2, the offset
	          * becomes x, so x - x gives 0 and the label sits at the left edge. Otherwise the
	          * offset becomes -width, so on a 1080-pixel-wide display, x = 900 gives 900 + 1080 =
	          * 1980. y keeps the drag offset.
	          */
	         private void UPupdateViewPosition(){  
	            //松开时根据悬浮窗在屏幕哪一半决定靠拢方向
	            mTouchStartX = this.wmParams.x  <(width /2) ? x  :-width;
	            wmParams.x=(int)(x-mTouchStartX);   
	            wmParams.y=(int)(y-mTouchStartY);//Y方向参数  
	            wm.updateViewLayout(this, wmParams);//更新布局  
	        }  
	          
	        /**
	         * Always returns true, so the label consumes every touch it receives and the calls
	         * below see the whole down, move and up sequence.
	         */
	        @Override  
	        public boolean onTouchEvent(MotionEvent event) {  
	            x = event.getRawX();  
	            y = event.getRawY();       
	            switch (event.getAction()) {    
	            case MotionEvent.ACTION_DOWN://当手机按下    
	               // getX and getY are relative to the label itself. They hold the offset between
	               // the finger and the label's top-left corner for the rest of the gesture.
	               mTouchStartX = event.getX();    
	               mTouchStartY = event.getY();     
	               break;    
	            case MotionEvent.ACTION_MOVE://当手机移动    
	                // Any single move event counts as a drag, even a one-pixel jitter, and stops
	                // the release from being treated as a tap.
	                isClick=false;    
	                MOVEupdateViewPosition();
	               break;    
	            case MotionEvent.ACTION_UP://当手机松开  
	                // A release with no move since the last release reports logout code 9 to
	                // CKUnionSDK. The label still snaps afterwards.
	                if(isClick==true){  
	                   CKUnionSDK.getInstance().CKUnionSDKLogoutCallBack(9, "模拟注销账号");
	                }  
	                  isClick=true;  
	                  UPupdateViewPosition();  
	                  // The offsets are cleared after the snap, and the next press sets them again
	                  // before any move uses them.
	                  mTouchStartX=mTouchStartY=0;          
	                break;  
	               }    
	            return true;    
	        }  
	           
	    }  
	    /* ---------------------------移动按钮实现 ↑↑↑ --------------------------- */

	/**
	 * 
	 * @param context	activity
	 * @param model	接口实体类
	 */
	public void ShowPayView(final Activity context,final CKPayGoods model){
		// Lists the goods fields in a non-cancelable dialog. The simulate-pay button reports code
		// 11 and the cancel button reports code 13, both through CKUnionSDKInterface.
		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		layout.setBackgroundColor(Color.WHITE);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("商品信息");
		tvTitle.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param_tv.setMargins(0, 20, 0, 20);
		tvTitle.setLayoutParams(param_tv);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvTitle.setTextSize(18);
		
		TextView tvgoods=new TextView(context);
		// Each getter's value is concatenated as-is, so a null field shows as "null". A null model
		// throws before the dialog appears.
		tvgoods.setText("Goodsid="+model.getGoodsid()+"\nGoodsName="+model.getGoodsName()+"\nGoodsDesc="+model.getGoodsDesc()+"\nprice="+model.getPrice()+"\nbuyNum="+model.getBuyNum()+"\nCoinNum="+model.getCoinNum()+"\ncurrency="+model.getCurrency()+"\nrate="+model.getRate()+"\nextension="+model.getExtension());
		tvgoods.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams params_tv_goods=new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_tv_goods.setMargins(0, 20, 0, 20);
		tvgoods.setLayoutParams(params_tv_goods);
		tvgoods.setGravity(Gravity.CENTER_HORIZONTAL);
		tvgoods.setTextSize(13);
		
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
		final Button simulationPayment = new Button(context);
		simulationPayment.setText("模拟支付");
		simulationPayment.setTextColor(Color.BLACK);
		final Button cancelPayment = new Button(context);
		cancelPayment.setText("取消支付");
		cancelPayment.setTextColor(Color.BLACK);
		buttonRow.addView(simulationPayment);
		buttonRow.addView(cancelPayment);
		
		layout.addView(tvTitle);
		layout.addView(tvgoods);
		layout.addView(buttonRow);
		final AlertDialog build = new AlertDialog.Builder(context).create();
		build.setView(layout, 0, 0, 0, 0);
		build.setCancelable(false);
		build.show();
		simulationPayment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On success, the toast and the callback come before the dismiss. The cancel path
				// below sends only the callback, with no toast.
				CKMyToast.showMessage(context, "模拟充值成功");
				CKUnionSDKInterface.getInstance().UnionSDKPayCallBack(11, "模拟充值成功");
				build.dismiss();
			}
		});
		cancelPayment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CKUnionSDKInterface.getInstance().UnionSDKPayCallBack(13, "取消模拟支付");
				build.dismiss();
			}
		});
		
	}
	/**
	 * 
	 * @param context	activity
	 * @param model		接口实体类
	 */
	public void ShowRoleInfoView(final Activity context,final RoleInfo model){
		// Shows the reported role fields one per line. Confirming only shows a local toast and
		// closes the dialog, with no SDK callback.
		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		layout.setBackgroundColor(Color.WHITE);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("游戏角色信息");
		tvTitle.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param_tv.setMargins(0, 20, 0, 20);
		tvTitle.setLayoutParams(param_tv);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvTitle.setTextSize(18);
		
		TextView tvgoods=new TextView(context);
		// Every RoleInfo getter is read here, so a null model throws before anything is shown.
		tvgoods.setText("sendtype="+model.getSendtype()+"\nroleid="+model.getRoleid()+"\nrolename="+model.getRolename()+"\nrolelevel="+model.getRolelevel()+"\nviplevel="+model.getViplevel()+"\nserverid="+model.getServerid()+"\nlaborunion="+model.getLaborunion()+"\nservername="+model.getServername()+"\nroleCreateTime="+model.getRoleCreateTime()+"\nroleLevelMTime="+model.getRoleLevelMTime()+"\nextension="+model.getExtension());
		tvgoods.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams params_tv_goods=new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_tv_goods.setMargins(0, 20, 0, 20);
		tvgoods.setLayoutParams(params_tv_goods);
		tvgoods.setGravity(Gravity.CENTER_HORIZONTAL);
		tvgoods.setTextSize(13);
		
		
		final Button simulationPayment = new Button(context);
		simulationPayment.setText("确定");
		simulationPayment.setTextColor(Color.BLACK);
	
		layout.addView(tvTitle);
		layout.addView(tvgoods);
		layout.addView(simulationPayment);
		final AlertDialog build = new AlertDialog.Builder(context).create();
		build.setView(layout, 0, 0, 0, 0);
		build.setCancelable(false);
		build.show();
		// This button is the only way to close the dialog, because it is non-cancelable.
		simulationPayment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CKMyToast.showMessage(context, "角色上报成功");
				build.dismiss();
			}
		});
	}
	
	/**
	 * 
	 * @param context 	activity
	 * @param type		通知类型
	 */
	public void showNoticeView(final Activity context,String type){
		// Shows the configured game id and the given type string. The confirm button closes the
		// dialog without any callback.
		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		layout.setBackgroundColor(Color.WHITE);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("公告信息");
		tvTitle.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param_tv.setMargins(0, 20, 0, 20);
		tvTitle.setLayoutParams(param_tv);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvTitle.setTextSize(18);
		
		TextView tvgoods=new TextView(context);
		// type is concatenated directly, so a null type shows as "null".
		tvgoods.setText("gameid="+CKUnionSDKInterface.getInstance().getGameID()+"\ntype="+type+"\n此页面为测试页面\n正式页面请打渠道包");
		tvgoods.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams params_tv_goods=new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_tv_goods.setMargins(0, 20, 0, 20);
		tvgoods.setLayoutParams(params_tv_goods);
		tvgoods.setGravity(Gravity.CENTER_HORIZONTAL);
		tvgoods.setTextSize(13);
		
		Button confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.BLACK);
	
		layout.addView(tvTitle);
		layout.addView(tvgoods);
		layout.addView(confirmButton);
		final AlertDialog build = new AlertDialog.Builder(context).create();
		build.setView(layout, 0, 0, 0, 0);
		build.setCancelable(false);
		build.show();
		confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				build.dismiss();
			}
		});
	}
	/**
	 * 
	 * @param context  activity
	 * @param model   	接口实体类
	 * @param tEntity	接口实体类
	 */
	public void showSurveyView(final Activity context,final RoleInfo model,final CKEntity tEntity){
		// Shows survey fields drawn from the logged-in entity, the role and the SDK interface.
		// Confirming only closes the dialog.
		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		layout.setBackgroundColor(Color.WHITE);
		TextView tvTitle = new TextView(context);
		tvTitle.setText("调查问卷信息");
		tvTitle.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param_tv.setMargins(0, 20, 0, 20);
		tvTitle.setLayoutParams(param_tv);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvTitle.setTextSize(18);
		
		TextView tvgoods=new TextView(context);
		// uid comes from tEntity, but the channel comes from the interface's current channel
		// rather than from tEntity. tEntity and model must both be non-null here.
		tvgoods.setText("uid="+tEntity.getUser_id()+"\ngameid="+CKUnionSDKInterface.getInstance().getGameID()+"\nchannelid="+CKUnionSDKInterface.getInstance().getCurrChannel()+"\nserverid="+model.getServerid()+"\nplayerid="+model.getRoleid()+"\nrolelevel="+model.getRolelevel()+"\nrolename="+model.getRolename()+"\nviplevel="+model.getViplevel()+"\n(正式测试请打渠道包测试)");
		tvgoods.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams params_tv_goods=new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_tv_goods.setMargins(0, 20, 0, 20);
		tvgoods.setLayoutParams(params_tv_goods);
		tvgoods.setGravity(Gravity.CENTER_HORIZONTAL);
		tvgoods.setTextSize(13);
		
		Button confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.BLACK);
	
		layout.addView(tvTitle);
		layout.addView(tvgoods);
		layout.addView(confirmButton);
		final AlertDialog build = new AlertDialog.Builder(context).create();
		build.setView(layout, 0, 0, 0, 0);
		build.setCancelable(false);
		build.show();
		confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				build.dismiss();
			}
		});
	}
	
}
