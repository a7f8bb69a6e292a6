/*
 * Writes a byte array to a file on its own thread, creating missing parent folders and replacing
 * any existing file. I/O errors are printed and otherwise ignored, and the stream is closed in
 * every case.
 */
package com.jalmelin.sword.cache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskSaveTask implements Runnable {
	
	private String path;
	
	private byte[] data;

	public DiskSaveTask(String path, byte[] data) {
		this.path = path;
		this.data = data;
	}

	@Override
	public void run() {
		FileOutputStream out = null;
		
		try {
			File file = new File(path);
			if(!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			
			out = new FileOutputStream(path);
			out.write(data);
			out.flush();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
