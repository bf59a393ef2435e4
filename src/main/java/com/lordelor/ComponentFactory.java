/*
 * Builds ad component objects by reflection from a type-to-class-name table read out of the asset
 * ads_config.xml, and wraps the asset ckgame_config.properties as a LordeLorConfigData. initAll
 * must fill the table before initComponent is called; with an empty table every type is reported
 * unsupported and null is returned. Failures while loading or constructing are printed rather than
 * thrown, leaving a partial table or a null component.
 */
package com.lordelor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.lordelor.utils.CKSDKTools;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ComponentFactory {


	/**
	 * Maps plugin type number to fully qualified class name; a later plugin entry with the same
	 * type overwrites the earlier one.
	 */
	private Map<Integer, String> supportedComponents = new HashMap<Integer, String>();

	private static ComponentFactory instance = null;

	private ComponentFactory() {
	}

	/**
	 * @param pluginType 模块类型
	 * @return 模块实现类名，不支持时返回 null
	 */
	private String getComponentName(int pluginType){
		if(supportedComponents.containsKey(pluginType)){
			return supportedComponents.get(pluginType);
		}else{
			return null;
		}
	}

	/**
	 * 获取插件模型工厂类实例
	 */
	public static ComponentFactory getInstance() {
		if (instance == null) {
			instance = new ComponentFactory();
		}

		return instance;
	}


	/**
	 * @param pluginType 模块类型
	 */
	private boolean isSupportComponent(int pluginType){
		return supportedComponents.containsKey(pluginType) ;
	}

	/**
	 * 加载XML中的配置信息
	 */
	private void loadComponentInfo(Context ctx) {

		String content = CKSDKTools.getAssetConfigs(ctx, "ads_config.xml");

		int plugin;
		String name;

		XmlPullParser pull = Xml.newPullParser();
		try{
			StringReader reader = new StringReader(content);
			pull.setInput(reader);

			int event = pull.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// Values are read by position, so each plugin tag must give the class name
						// as its first attribute and the type number as its second. A type that is
						// not an integer throws NumberFormatException, which ends loading and is
						// caught in initAll, keeping only the entries read before it.
						if("plugin".equals(pull.getName())){
							name = pull.getAttributeValue(0);
							plugin = Integer.parseInt(pull.getAttributeValue(1));
							supportedComponents.put(plugin,name);
							Log.e(CKSDKTools.TAG,"Curr Supported Plugin: "+plugin+"; name:"+name);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}

				event = pull.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 读取配置文件中的SDK参数，文件缺失时标记为测试模式
	 *
	 * @return LordeLorConfigData 参数模块
	 */
	public LordeLorConfigData getSDKConfigData(Context ctx) {
		Map< String, String > config = CKSDKTools.getAssetPropConfig(ctx, "ckgame_config.properties");
		// A missing properties file flags the shared CKAdsSDKInterface as beta, yet a config
		// object is still returned around the null map.
		if(config== null){
			CKAdsSDKInterface.getInstance().IsBeta =true;
		}
		return (new LordeLorConfigData(config));
	}

	/**
	 * 初始化所有支持模块
	 */
	public void initAll(Context ctx) {

		try {
			loadComponentInfo(ctx);
		} catch (Exception e) {
			// 忽略加载异常
			e.printStackTrace();
		}
	}

	/**
	 * 初始化模块功能类
	 *
	 * @param pluginType 模块类型
	 * @return Object 返回功能类
	 */
	public Object initComponent(int pluginType) {

		Class<?> componentClass;

		try {

			if (!isSupportComponent(pluginType)) {
				Log.e(CKSDKTools.TAG, "The config of the UnionSDK is not support plugin type:" + pluginType);
				return null;
			}

			// Only reached for a registered type, so the name looked up here is present in the
			// table.
			componentClass = Class.forName(getComponentName(pluginType));

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		try {
			Constructor<?> constructor;
			// The class must declare a constructor taking an Activity; the CKAdsSDK context is
			// passed as that argument, and any lookup, access or constructor failure returns null.
			constructor = componentClass.getDeclaredConstructor(Activity.class);
			return constructor.newInstance(CKAdsSDK.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
