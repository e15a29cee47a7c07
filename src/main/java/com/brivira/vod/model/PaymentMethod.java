/*
 * Holds one payment option's type, name, currency and description as public fields.
 */
package com.brivira.vod.model;

//-----------------------------------------------------------------------------
// PaymentMethod
//-----------------------------------------------------------------------------
public class PaymentMethod
{
    public int type;
    public String name;
    public String currency;
    public String description;

    public PaymentMethod()
    {
        super();
    }

    /**
     * Copies all four fields, so a new field needs a line here too.
     */
    public PaymentMethod(PaymentMethod other)
    {
        this();
        type = other.type;
        name = other.name;
        currency = other.currency;
        description = other.description;
    }
}
