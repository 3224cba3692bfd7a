/*
 * Adapts a project's list of image sources to a JTable with five fixed columns: rotation, split
 * flag, orientation initial, name and size. The nested Column enum maps each model index to its
 * header label and hint, and every per-cell method first translates the index through it.
 * assignToTable installs the model, a rotation combo-box editor and the column widths. Edits to
 * rotation or split go straight into the source's transformations and then fire a row update.
 */
package it.pellabex.rilego.gui.customclasses;

import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;
import it.pellabex.rilego.engine.project.Project;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SourcesTableModel extends AbstractTableModel {

private Project project;

   

    /**
     * Each constant's column field is its model index; the constructor takes index, header label
     * and hint, which here are the same text.
     */
    public static enum Column
        {
        Rotate (0, "Rotate", "Rotate"),
        Split (1, "Split", "Split"),
        Orientation(2, "Orientation", "Orientation"),
        Name (3, "Name", "Name"),
        Info (4, "Info", "Info");

        int column;
        String hint;




        public String getHint() {
            return hint;
        }

        public int getColumn() {
            return column;
        }

        /**
         * Linear search over the constants; returns null for an index that no constant has.
         */
        public static Column translate(int col){
            for(Column c:values()){
                if(c.column==col){
                    return c;
                }
            }
            return null;
        }


        public String getLabel() {
            return label;
        }

  String label;

       Column(int column, String label, String hint){
            this.column=column;
            this.label=label;
            this.hint=hint;
        }
        }


    public SourcesTableModel(Project project) {
        super();
        this.project = project;
    }
    
    /**
     * Column lookups follow setModel so they act on the columns built from this model. The Rotate
     * editor offers every SourceRotation constant, so an edited Rotate cell reaches setValueAt as
     * a SourceRotation.
     */
    public void assignToTable(JTable table){

        TableColumnModel columnModel = table.getColumnModel();

        table.setModel(this);
        TableColumn rotateColumn = columnModel.getColumn(Column.Rotate.getColumn());
        JComboBox rotateEditor = new JComboBox(SourceRotation.values());
        rotateColumn.setCellEditor(new DefaultCellEditor(rotateEditor));

        initColumnSizes(table);


    }

    private void initColumnSizes(JTable table) {
        TableColumn column = null;

        for(Column c:Column.values()){
            int i = c.getColumn();

        column = table.getColumnModel().getColumn(i);

            column.setPreferredWidth(getPreferredSize(i));
            column.setMaxWidth(getMaxSize(i));
            column.setMinWidth(getMinSize(i));
        }
    }




    @Override
    public int getRowCount() {
        // Without a project the table shows no rows.
        if(project!=null)
            return project.getSources().size();
        return 0;
    }

    @Override
    public int getColumnCount() {
        return Column.values().length;
    }

    @Override
    public String getColumnName(int col){
        Column c = Column.translate(col);
        if(c!=null)
            return c.getLabel();
        return "";
    }


    /**
     * Widths in pixels. Orientation and Split get 20 as preferred, minimum and maximum, so those
     * columns stay fixed, while the 3000 maximum lets Name take up extra width.
     */
    public int getPreferredSize(int col){
        Column c = Column.translate(col);

        switch(c){
            case Rotate:
                return 60;
            case Name:
                return 150;
            case Orientation:
                return 20;
            case Split:
                return 20;
            case Info:
                return 40;
            default:
            return 40;
        }
    }

    public int getMaxSize(int col){
        Column c = Column.translate(col);

        switch(c){
            case Rotate:
                return 100;
            case Name:
                return 3000;
            case Orientation:
                return 20;
            case Split:
                return 20;
            case Info:
                return 100;
            default:
            return 40;
        }
    }

    public int getMinSize(int col){
        Column c = Column.translate(col);

        switch(c){
            case Rotate:
                return 40;
            case Name:
                return 100;
            case Orientation:
                return 20;
            case Split:
                return 20;
            case Info:
                return 40;
            default:
            return 40;
        }
    }


    public static String getColumnHint(int col){
        Column c = Column.translate(col);

        if(c!=null)
            return c.getHint();
        return "";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int col){
        Column c = Column.translate(col);

        IImageSource item = project.getSources().get(rowIndex);
        // Only Rotate and Split are written, matching isCellEditable; a value of the wrong type is
        // ignored, yet the row update still fires so the row is redrawn.
        if(item!=null)
        switch(c){
            case Rotate:
                if(aValue instanceof SourceRotation)
                    item.getTransformations().setRotate( (SourceRotation)aValue);
                break;
            case Split:
                if(aValue instanceof Boolean)
                    item.getTransformations().setSplit( (Boolean)aValue );
         }

        this.fireTableRowsUpdated(rowIndex, rowIndex);
    }



     @Override
    public boolean isCellEditable(int row, int col) {
        Column c = Column.translate(col);
        switch(c)
        {
            case Rotate:
                 return true;
            case Split:
                 return true;
        }
         return false;
    }

     @Override
    public Class getColumnClass(int c) {
         // The class comes from the first row's value, so the Split column reports Boolean and
         // JTable's default Boolean renderer shows a check box; with no sources every column
         // reports String.
         if(project.getSources().size()>0)
        return getValueAt(0,c).getClass();
         return String.class;
    }
    
    public String getCellHint(int rowIndex, int columnIndex)
    {
        // Only the Name column has a hint: the source's full identifier, rather than the
        // identifier shown in the cell.
        Column c = Column.translate(columnIndex);
        IImageSource item = project.getSources().get(rowIndex);
        if(item!=null)
        switch(c){
            case Name:
                return item.getFullIdentifier();
            default:
                return null;
        }
        
        return null;
    }
    
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Column c = Column.translate(columnIndex);
        IImageSource item = project.getSources().get(rowIndex);
        if(item!=null)
        switch(c){
          
            case Rotate:
                // Rotate and Split return null when the source has no transformations object.
                if(item.getTransformations()!=null)
                    return item.getTransformations().getRotate();
                return null;
            case Name:
                return item.getIdentifier();
            case Orientation:
                // Shows just the first character of the orientation label, or ? while the image
                // info is unknown.
                if(item.getInfo().isKnown())
                    return item.getInfo().getOrientation().getLabel().substring(0,1);
                else
                    return "?";
            case Split:
                if(item.getTransformations()!=null)
                    return item.getTransformations().isSplit();
                return null;
            case Info:
                // Width/height text, e.g. 800 and 600 give 800/600; ? while the info is unknown.
                if(item.getInfo().isKnown())
                    return String.format("%d/%d", item.getInfo().getWidth(), item.getInfo().getHeight());
                else
                    return "?";

            default:
                return "N.A.";
        }
        // Reached when the list holds null at this row.
        return "";
    }

}
