/*
 * Receives COM event callbacks through JACOB's InvocationProxy for an ExcelInterfaceController.
 * Every call is answered with an empty Variant, whatever the method name or arguments.
 */
package com.zentavia.dx.client.trader.excelinterface;

import com.jacob.com.InvocationProxy;
import com.jacob.com.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelInterfaceEvents extends InvocationProxy {
    private static final Logger log_ = LoggerFactory.getLogger(ExcelInterfaceController.class);

    ExcelInterfaceController controller_;

    ExcelInterfaceEvents(ExcelInterfaceController controller) {
        controller_ = controller;
    }

    @Override
    public Variant invoke(String methodName, Variant[] variants) {
        return new Variant();
    }

}
