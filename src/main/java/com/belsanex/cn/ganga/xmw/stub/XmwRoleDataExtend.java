/*
 * Final IExtend for role data; it adds no members.
 */
package com.belsanex.cn.ganga.xmw.stub;

import com.belsanex.cn.ganga.base.IExtend;

public final class XmwRoleDataExtend
    implements IExtend
{
}
