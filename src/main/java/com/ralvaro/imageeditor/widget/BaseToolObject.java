package com.ralvaro.imageeditor.widget;

import com.ralvaro.imageeditor.imageprocessing.ITransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseToolObject is the parent class of <br/>
 * {@link EffectToolObject} and {@link OptimizeToolObject}.
 * <p/>
 * BaseToolObject knows everything about a tool(A button in the toolbar).
 * It knows its {@link ITransformation},
 * which will transform the bitmap when you click the button.
 * It knows its name and icon, and its child tools.
 */
public class BaseToolObject {
    /**
     * Distinguish tool by child toolbar.
     */
    public List<BaseToolObject> childrenTools = new ArrayList<BaseToolObject>();

    /**
     * Children of the tool that most recently had a child added; shared by all tools.
     */
    public static List<BaseToolObject> lastChildrenTools;

    /**
     * Distinguish tool by icon in child toolbar.
     */
    public int iconResourceId;

    /**
     * Distinguish tool by word hint below icon in child toolbar.
     */
    public String name;

    /**
     * Distinguish tool by itself. What to do when you click it.
     */
    public ITransformation transform;

    public void addChild(BaseToolObject to){
        childrenTools.add(to);
        // The static field holds the same list object, not a copy, so later additions to this tool
        // stay visible through it until another tool's addChild replaces it.
        lastChildrenTools =childrenTools;
    }

    /**
     * Returns null until some tool has called addChild; afterwards it returns the children of
     * whichever tool added a child last.
     */
    public static List<BaseToolObject> getChildrenTools(){
        return lastChildrenTools;
    }
}
