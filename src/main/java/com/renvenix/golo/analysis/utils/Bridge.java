/*
 * One-shot gate between threads: getData blocks until putData sets the flag, and since nothing
 * clears it, later getData calls return at once.
 */
package com.renvenix.golo.analysis.utils;

public class Bridge {
	Boolean ishas = false;
	private boolean D = false;
	public synchronized void getData() {
		while (!ishas) {
			if(D)System.out.println("等待数据");
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(D)System.out.println("继续数据");
		System.currentTimeMillis();
	}

	public synchronized void putData() {
		ishas = true;
		if(D)System.out.println("执行了");
		notifyAll();
	}

}
