/*
 * Base for window listeners that declare which kinds of update they care about. Each listener
 * holds a list of Type values set at construction. The isX queries report whether a kind is
 * listed, with All matching every kind. Subclasses receive updates through onUpdate, together with
 * the window and two data values.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZentaviaListener<W> {
    protected Logger log_ = LoggerFactory.getLogger(getClass());
    
    /**
     * Each isX is true for its own constant or for All, while isXOnly matches the constant alone,
     * so All.isText() is true but All.isTextOnly() is false.
     */
    public static enum Type{
        All,
        Text,
        Background,
        Foreground,
        Visibility,
        State,
        RowCount,
        Cell;
        
        public boolean isText(){
            return this == Text || isAll();
        }
        public boolean isTextOnly(){
            return this == Text;
        }
        public boolean isBackground(){
            return isBackgroundOnly() || isAll();
        }
        public boolean isBackgroundOnly(){
            return this == Background;
        }
        public boolean isForeground(){
            return isForegroundOnly() || isAll();
        }
        public boolean isForegroundOnly(){
            return this == Foreground;
        }
        public boolean isVisibility(){
            return isVisibilityOnly() || isAll();
        }
        public boolean isVisibilityOnly(){
            return this == Visibility;
        }
        public boolean isState(){
            return isStateOnly() || isAll();
        }
        public boolean isStateOnly(){
            return this == State;
        }
        public boolean isRowCount(){
            return isRowCountOnly() || isAll();
        }
        public boolean isRowCountOnly(){
            return this == RowCount;
        }
        public boolean isCell(){
            return isCellOnly() || isAll();
        }
        public boolean isCellOnly(){
            return this == Cell;
        }
        public boolean isAll(){
            return this == All;
        }
        
    };
    
    /**
     * Fixed-size list backed by the constructor's varargs array, never reassigned after
     * construction.
     */
    private List<Type> types_;
    
    /**
     * Default to All
     */
    protected ZentaviaListener(){
        // With no types given the listener matches All, so every isX query returns true.
        this(Type.All);
    }
    protected ZentaviaListener(Type ...listeners){
        types_ = Arrays.asList(listeners);
    }
    
    public abstract void onUpdate(W window, Type type, Object data, Object data2);
    
    /**
     * A listener built with Text and Background answers true to both isText and isBackground,
     * while one built with All answers true here through isAll.
     */
    public boolean isText(){
        return isTextOnly() || isAll();
    }
    public boolean isTextOnly(){
        return isType(Type.Text);
    }
    public boolean isBackground(){
        return isBackgroundOnly() || isAll();
    }
    public boolean isBackgroundOnly(){
        return isType(Type.Background);
    }
    public boolean isForeground(){
        return isForegroundOnly() || isAll();
    }
    public boolean isForegroundOnly(){
        return isType(Type.Foreground);
    }
    public boolean isVisibility(){
        return isVisibilityOnly() || isAll();
    }
    public boolean isVisibilityOnly(){
        return isType(Type.Visibility);
    }
    public boolean isState(){
        return isStateOnly() || isAll();
    }
    public boolean isStateOnly(){
        return isType(Type.State);
    }
    public boolean isRowCount(){
        return isRowCountOnly() || isAll();
    }
    public boolean isRowCountOnly(){
        return isType(Type.RowCount);
    }
    public boolean isCell(){
        return isCellOnly() || isAll();
    }
    public boolean isCellOnly(){
        return isType(Type.Cell);
    }
    public boolean isAll(){
        return isType(Type.All);
    }
    
    /**
     * Linear scan comparing enum constants by identity; duplicates in the list do not change the
     * answer, and an empty list matches nothing.
     */
    public boolean isType(Type listener){
        for(Type l: types_)
        {
            if(l == listener)
                return true;
        }
        return false;
    }
}
