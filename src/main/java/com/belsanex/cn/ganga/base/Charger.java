/*
 * Abstract base for chargers; it adds nothing beyond ICharger.
 */
package com.belsanex.cn.ganga.base;

public abstract class Charger
    implements ICharger
{
}
