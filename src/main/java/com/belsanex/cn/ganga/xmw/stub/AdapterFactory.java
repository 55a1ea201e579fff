/*
 * Supplies the Xmw implementations behind IAdapterFactory. Each one is created on its first
 * request and then returned as the same object. Callers therefore share one activity stub,
 * charger, exiter, role-data extension and user manager per factory. There is no locking, so
 * simultaneous first calls could each create an instance.
 */
package com.belsanex.cn.ganga.xmw.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory
    implements IAdapterFactory
{

    public AdapterFactory()
    {
    }

    public IActivityStub activityStub()
    {
        if(activityStubImpl == null)
            activityStubImpl = new XmwActivityStub();
        return activityStubImpl;
    }

    public ICharger charger()
    {
        // Reusing one XmwCharger matters because its ChargeCallback and payInfo field serve every
        // request. The SDK's payment result is read through that same object.
        if(chargerImpl == null)
            chargerImpl = new XmwCharger();
        return chargerImpl;
    }

    public IExiter exiter()
    {
        if(exiterImpl == null)
            exiterImpl = new XmwExiter();
        return exiterImpl;
    }

    public IExtend extend()
    {
        if(extend == null)
            extend = new XmwRoleDataExtend();
        return extend;
    }

    public IUserManager userManager()
    {
        if(userManagerImpl == null)
            userManagerImpl = new XmwUserManager();
        return userManagerImpl;
    }

    private XmwActivityStub activityStubImpl;
    private XmwCharger chargerImpl;
    private XmwExiter exiterImpl;
    private XmwRoleDataExtend extend;
    private XmwUserManager userManagerImpl;
}
