/*
 * Binder returned by DegaussLabsService.onBind; it holds a reference to that service.
 */
package com.allenor.degausslabs.reciver;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    
    final DegaussLabsService service;
    
    public ServiceBinder(DegaussLabsService serv)
    {
        service = serv;
    }
    

}
