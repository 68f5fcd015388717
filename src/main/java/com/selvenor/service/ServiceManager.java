/*
 * Process-wide registry holding one service per simple class name. addService keys by the
 * service's runtime class and getService by the requested class. A lookup by a superclass name
 * therefore finds nothing, and an unregistered name returns null.
 */
package com.selvenor.service;

import com.selvenor.service.base.BaseService;

import java.util.HashMap;

/**
 * Description: 对外的服务管理类，用于各个fragment,Activity调用
 */
public class ServiceManager {
    private static ServiceManager mInstance = null;
    private HashMap<String,BaseService> mServiceMap = new HashMap<String,BaseService>();

    private ServiceManager(){}

    public synchronized static ServiceManager getInstance(){
        if(mInstance == null){
            mInstance = new ServiceManager();
        }
        return mInstance;
    }

    public <T extends BaseService> void addService(T service){
        // A second service with the same simple name, even from another package, replaces the
        // first.
        mServiceMap.put(service.getClass().getSimpleName(),service);
    }

    @SuppressWarnings("unchecked")
	public <T extends BaseService> T getService(Class<T> clz){
        String classname = clz.getSimpleName();
        if(mServiceMap.get(classname) != null){
            // The unchecked cast relies on every entry being stored under its own class's simple
            // name.
            return (T)mServiceMap.get(classname);
        }
        return null;
    }
}
