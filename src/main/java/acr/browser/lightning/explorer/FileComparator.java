/*
 * Orders FileItem objects for FileChooser.sortFiles in one of eight modes: name, size, extension
 * and modification time. Even modes are ascending and odd modes descending, and descending is
 * built by swapping the two operands. Names, extensions and times go through the Collator passed
 * in, while sizes are compared numerically.
 */
package acr.browser.lightning.explorer;

import java.text.Collator;
import java.util.Comparator;

final class FileComparator implements Comparator {

    final FileChooser chooser;
    /**
     * Fixed for each instance; FileChooser makes a new comparator for each sort.
     */
    final int sortMode;
    final Collator collator;

    FileComparator(FileChooser fileChooser, int sortMode, Collator collator) {
        this.chooser = fileChooser;
        this.sortMode = sortMode;
        this.collator = collator;

    }

    @Override
    public final int compare(Object lhs, Object rhs) {

        //Two Files are compared.

        FileItem e1 = (FileItem) lhs;
        FileItem e2 = (FileItem) rhs;

        int result = 0;

        switch (sortMode) {
            case 0:
                //Sort by name in ascending
                result = collator.compare(e1.getName(), e2.getName());

                break;

            case 1:
                //Sort by name in descending
                result = collator.compare(e2.getName(), e1.getName());

                break;

            case 2:
                //Sort by capacity in ascending
                if (e1.getSize() < e2.getSize()) {
                    result = -1;
                } else {
                    if (e1.getSize() > e2.getSize()) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }

                if (result == 0) {
                    if (e1.getSize() < e2.getSize()) {
                        result = -1;
                    } else {
                        if (e1.getSize() > e2.getSize()) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    }
                }

                break;

            case 3:
                //Sort by capacity in descending
                if (e2.getSize() < e1.getSize()) {
                    result = -1;
                } else {
                    if (e2.getSize() > e1.getSize()) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }

                if (result == 0) {
                    if (e2.getSize() < e1.getSize()) {
                        result = -1;
                    } else {
                        if (e2.getSize() > e1.getSize()) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    }
                }

                break;

            case 4:
                //Sort by type in ascending
                result = collator.compare(e1.getExtension(), e2.getExtension());

                break;

            case 5:
                //Sort by type in descending

                result = collator.compare(e2.getExtension(), e1.getExtension());

                break;

            case 6:
                //Sort by date in ascending

                result = collator.compare("" + e1.getDate().getTime(), "" + e2.getDate().getTime());

                break;

            case 7:
                //Sort by date in descending

                result = collator.compare("" + e2.getDate().getTime(), "" + e1.getDate().getTime());

                break;


            default:
                //If Invalid sortMode specified. Then by default sort by name in ascending
                result = collator.compare(e1.getName(), e2.getName());
                break;
        }
        return result;
    }

}
