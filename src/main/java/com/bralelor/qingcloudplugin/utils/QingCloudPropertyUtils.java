/*
 * Looks up one key in a classpath properties file, opening and parsing the whole file again on
 * every call, so each lookup costs a full read.
 */
package com.bralelor.qingcloudplugin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取插件配置文件 qingcloud.properties（类路径中），文件或配置项不存在时返回 null
 */
public class QingCloudPropertyUtils {

	private static final String PROPERTIES_FILE = "qingcloud.properties";

	public static String getProperties(String key) {
		try (InputStream in = QingCloudPropertyUtils.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
			if (in == null) {
				return null;
			}
			Properties properties = new Properties();
			// Reading through a UTF-8 reader instead of the raw stream keeps non-ASCII values
			// intact, because Properties.load(InputStream) decodes bytes as ISO-8859-1.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return properties.getProperty(key);
		} catch (IOException e) {
			return null;
		}
	}
}
