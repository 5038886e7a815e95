/*
 * Manages files under a YiBan folder in external storage, Base64-encodes a file's bytes and parses
 * the bundled question-and-answer text. getSubDir and createFile both go through getRootPath,
 * which creates the folder on demand. I/O exceptions are printed and swallowed rather than thrown,
 * and callers see a null result or an unchecked file instead.
 */
package com.seldato.yiban.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.QaInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	public static File getSubDir(Context context, String dirName) {
		File subDir = new File(getRootPath(), dirName);
		if (!subDir.exists()) {
			// mkdir creates one level only, so dirName must not need missing parent folders; its
			// boolean result is not checked.
			subDir.mkdir();
		}
		return subDir;
	}

	/**
	 * 为App创建一个根目录
	 */
	public static String getRootPath() {
		File rootDir = new File(Environment.getExternalStorageDirectory(),
				"YiBan");
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}
		return rootDir.getAbsolutePath();
	}

	/**
	 * 将文件编码为Base64格式的字符串
	 */
	public static String encodeFileToBase64(File sourceFile) {
		String base64String = null;
		try {
			FileInputStream fis = new FileInputStream(sourceFile);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(10000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			bos.close();
			fis.close();
			// Base64.DEFAULT breaks the output into lines; any exception above leaves the result
			// null.
			base64String = new String(Base64.encode(bos.toByteArray(),
					Base64.DEFAULT));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return base64String;
	}

	/**
	 * 读取res下的raw文件夹里的qa_info，返回里面的问题和答案
	 */
	public static List<QaInfo> loadQaList(Context context) {
		List<QaInfo> qaList = new ArrayList<QaInfo>();
		InputStream is = context.getResources()
				.openRawResource(R.raw.qa_info);
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BufferedReader br = new BufferedReader(isr);
		String line;
		int count = 0;
		String index = null, question = null, answer = null;
		try {
			// 每三行依次为序号、问题、答案
			while ((line = br.readLine()) != null) {
				count++;
				switch (count % 3) {
				case 0:
					answer = line;
					QaInfo qaInfo = new QaInfo();
					qaInfo.setIndex(index);
					qaInfo.setQuestion(question);
					qaInfo.setAnswer(answer);
					qaList.add(qaInfo);
					break;
				case 1:
					index = line;
					break;
				case 2:
					question = line;
					break;
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return qaList;
	}

	public static File createFile(Context context, String fileName) {
		File file = new File(getRootPath(), fileName);
		if (!file.exists()) {
			try {
				// The File is returned even if creation failed, so callers cannot tell from the
				// result alone whether it exists.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
