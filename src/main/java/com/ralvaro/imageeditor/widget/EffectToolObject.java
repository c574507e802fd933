package com.ralvaro.imageeditor.widget;

/**
 * Tool object for the effect toolbar.
 *
 * @see BaseToolObject
 */
public class EffectToolObject extends BaseToolObject {

}
