/*
 * Shows the editable record types as a grid. InitialDataFactory builds the list, and
 * EditableAdapter binds it to the grid view in onCreate.
 */
package pl.garlator.cashsalepos.activities;

import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.EditableAdapter;
import app.util.InitialDataFactory;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.EditableType;

public class EditablesSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_editables);
        var operation = new InitialDataFactory(this);
        ArrayList<EditableType> data = operation.createEditableTypes();

        var adapter = new EditableAdapter(this, data);
        GridView etView = findViewById(R.id.editables_view);
        etView.setAdapter(adapter);
    }
}
