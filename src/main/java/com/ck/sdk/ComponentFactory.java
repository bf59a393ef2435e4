package com.ck.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ck.sdk.utils.SDKTools;
import com.tools.libproject.data.JJXmlDom;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton mapping the union SDK's plugin types (TYPE_LOGIN, TYPE_PAY) to the channel classes
 * listed in assets/plugin_config.xml as {@code <plugin name="CLASS" type="N"/>}.
 */
public class ComponentFactory {

	private static ComponentFactory instance;

	private Map<Integer, String> supportedComponents = new HashMap<Integer, String>();

	private ComponentFactory() {
	}

	public static ComponentFactory getInstance() {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}

	/**
	 * Loads the plugin list. A missing or malformed file leaves the plugins read so far.
	 */
	public void initAll(Context ctx) {
		try {
			JJXmlDom dom = new JJXmlDom(SDKTools.getAssetConfigs(ctx, "plugin_config.xml"));
			int count = dom.getLength(null, "plugin");
			for (int i = 0; i < count; i++) {
				String[][] path = { { "plugin", String.valueOf(i) } };
				int type = Integer.parseInt(dom.getAttribute(path, "type"));
				supportedComponents.put(type, dom.getAttribute(path, "name"));
				Log.e(SDKTools.TAG, "Curr Supported Plugin: " + type + "; name:" + dom.getAttribute(path, "name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads assets/ckgame_config.properties. A missing file marks the union SDK as beta, and an
	 * empty config is returned.
	 */
	public SDKConfigData getSDKConfigData(Context ctx) {
		Map<String, String> config = SDKTools.getAssetPropConfig(ctx, "ckgame_config.properties");
		if (config == null) {
			CKUnionSDKInterface.getInstance().IsBeta = true;
		}
		return new SDKConfigData(config);
	}

	/**
	 * Builds the plugin of that type with its Activity constructor, given the SDK's activity; null
	 * when none is listed or it cannot be built.
	 */
	public Object initComponent(int pluginType) {
		if (!supportedComponents.containsKey(pluginType)) {
			Log.e(SDKTools.TAG, "The config of the UnionSDK is not support plugin type:" + pluginType);
			return null;
		}
		try {
			Constructor<?> constructor = Class.forName(supportedComponents.get(pluginType))
					.getDeclaredConstructor(Activity.class);
			return constructor.newInstance(CKUnionSDKInterface.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
