/*
 * Application subclass that loads the SDK's shared configuration, keeps a launch counter and
 * timestamp in CKSDKUtils storage, and forwards lifecycle callbacks to up to two proxy objects
 * whose class names come from manifest meta-data. Both proxies are created by reflection in
 * attachBaseContext, which runs before onCreate, so they exist by the time onCreate and
 * onConfigurationChanged forward to them. A proxy whose meta-data is missing, or whose class
 * cannot be loaded, stays null and is skipped in every callback.
 */
package com.ck.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.utils.SDKTools;

public class CKApplication extends Application
{

	private static final String DEFAULT_PKG_NAME = "com.platform.sdk";
	private static final String PROXY_NAME = "U8_APPLICATION_PROXY_NAME";
	private static final String GAME_PROXY_NAME ="GAME_APPLICATION_PROXY_NAME";

	/**
	 * A single LayoutParams object owned by the application; getMywmParams hands out this same
	 * instance, so a change made by one caller is seen by all.
	 */
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	
	private IApplicationListener listener;
	
	private IApplicationListenerTwo listenerTwo;
	
	/**
	 * Reads the class name from meta-data PROXY_NAME and builds it through its no-argument
	 * constructor. Returns null when the entry is absent or empty, or when loading or construction
	 * fails.
	 */
	private IApplicationListener initProxyApplication() {
		String name = SDKTools.getMetaData(this, PROXY_NAME);
		if (name == null || SDKTools.isNullOrEmpty(name)){
			return null;
		}
		
		// A leading dot is shorthand for the default package: ".GameApp" becomes
		// "com.platform.sdk.GameApp".
		if (name.startsWith(".")) {
			name = DEFAULT_PKG_NAME + name;
		}
		

		IApplicationListener application = null;
		try {
			Class<?> classType = Class.forName(name);
			application = (IApplicationListener) classType.newInstance();
		}  catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} 
		
		return application;
	}
	
	/**
	 * Same lookup as initProxyApplication, using meta-data GAME_PROXY_NAME and the second listener
	 * type.
	 */
	private IApplicationListenerTwo initProxyApplicationTwo()
    {

        String name = SDKTools.getMetaData(this, GAME_PROXY_NAME);
        if(name == null || SDKTools.isNullOrEmpty(name))
        {
            return null;
        }
        if(name.startsWith("."))
        {
            name = DEFAULT_PKG_NAME + name;
        }

        IApplicationListenerTwo application = null;
        try
        {
            Class<?> classType = Class.forName(name);
            application = (IApplicationListenerTwo)classType.newInstance();
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
        catch(InstantiationException e)
        {
            e.printStackTrace();
            return null;
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
            return null;
        }
        return application;
    }

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		
		// Runs before any proxy hook, so the proxies see the configuration already loaded.
		CKUnionSDKInterface.getInstance().initAllConfigs(base);
		
		int eventNumber;
		String eventTime="" ;
		// -1 is taken to mean no count is stored yet: a stored 4 becomes 5, while -1 starts over
		// at 1. EventTime is written with the current milliseconds in both cases.
		if(CKSDKUtils.getInt(base, "EventNumber")!= -1){
			eventNumber =  CKSDKUtils.getInt(base, "EventNumber");
			eventNumber=eventNumber+1;
			CKSDKUtils.putInt(base, "EventNumber", eventNumber);
			eventTime =String.valueOf(System.currentTimeMillis());
		}else {
			eventNumber = 1;
			CKSDKUtils.putInt(base, "EventNumber", eventNumber);
			eventTime=String.valueOf(System.currentTimeMillis());
		}
		CKSDKUtils.putString(base, "EventTime", eventTime);
		this.listener=this.initProxyApplication();
		this.listenerTwo=this.initProxyApplicationTwo();
		if (listener!=null){
			this.listener.onProxyAttachBaseContext(base);	
		}
		
		if(listenerTwo!=null)
        {
            this.listenerTwo.onProxyAttachBaseContext(base);
        }
	    
	}
	public WindowManager.LayoutParams getMywmParams(){
		return wmParams;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (listener!=null){
			this.listener.onProxyConfigurationChanged(newConfig);	
		}
		
		if(listenerTwo!=null){
			this.listenerTwo.onProxyConfigurationChanged(newConfig);
		}
	    
	}


	@Override
	public void onCreate()
	{
		super.onCreate();

		// The application is registered and Afinit runs before either proxy's onProxyCreate.
		CKUnionSDKInterface.getInstance().setApplication(this);

		CKUnionSDK.Afinit(this);
		if(this.listener!=null){
			this.listener.onProxyCreate();
		}
		
		if(this.listenerTwo!=null)
        {
            this.listenerTwo.onProxyCreate(this);
        }
	   
	}



	@Override
	public void onTerminate()
	{
		// Only the first proxy is told about termination; the second listener type receives no
		// call here.
		super.onTerminate();
	
		if(this.listener!=null){
			this.listener.onProxyTerminate();
		}
	}

	
	
}
