/*
 * The default transformer: an ImageRotator plus a SplitToTwo splitter that returns the left half
 * first.
 */
package it.pellabex.rilego.engine.processors.transformers;

public class SimpleTransformer extends AbstractTransformer{
    public SimpleTransformer()
    {
        rotator=new ImageRotator();
        splitter=new SplitToTwo(false);
    }
}
