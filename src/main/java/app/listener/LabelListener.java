package app.listener;

import java.util.ArrayList;

/**
 * Receives the enabled engine list (updateLabels) and the request to rebuild it from the registry
 * (onLabelsUpdated). MainActivity, SearchResultsFragment and LabelSelectionDialog implement it.
 */
public interface LabelListener {

    void updateLabels(ArrayList<String> labelList);

    void onLabelsUpdated();
}
