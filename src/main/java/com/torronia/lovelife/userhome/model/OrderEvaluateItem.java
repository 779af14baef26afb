package com.torronia.lovelife.userhome.model;

/**
 * One picture cell of the evaluation grid; the adapters only count the cells, so it carries no data.
 */
public class OrderEvaluateItem {
}
