package com.ralvaro.imageeditor.widget;

/**
 * Tool object for the optimize toolbar.
 *
 * @see BaseToolObject
 */
public class OptimizeToolObject extends BaseToolObject {

}
