package api.labels;

/**
 * Four independent text accessors; nothing here ties title, subtitle, description and label
 * together or forbids nulls.
 */
public interface LabelSource {
  /**
   * Returns the title of this object.
   * 
   * @return the title of this object.
   */
  String getTitle();
  
  /**
   * Returns the sub title of this object.
   * @return the sub title of this object.
   */
  String getSubtitle();
  
  /**
   * Returns the description of this object.
   * @return the description of this object.
   */
  String getDescription();
  
  /**
   * Returns the label of this object.
   * @return the label of this object.
   */
  String getLabel();

}
