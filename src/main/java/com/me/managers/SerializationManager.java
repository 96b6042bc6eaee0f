package com.me.managers;

import BugReport.TopExceptionHandler;

import com.me.SedmaGame.MainActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Writes and reads profiles as serialized objects, one file per profile name in the app's files
 * folder.
 */
public class SerializationManager {
	private static final String EXTENSION = ".sdm";

	public static String getExstension() {
		return EXTENSION;
	}

	public static String getSerializationPath() {
		return MainActivity.getAppPath() + "/";
	}

	public static void Serialize(Serializable object, String name) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getSerializationPath() + name + EXTENSION));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing or cannot be read as an object, and reports that
	 * fault through TopExceptionHandler.
	 */
	public static Object Deserialize(String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(getSerializationPath() + name + EXTENSION));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException | ClassNotFoundException e) {
			TopExceptionHandler.MakeErrorFile(Thread.currentThread(), "Profile " + name + " cannot be read: " + e);
			return null;
		}
	}
}
