/*
 * Keeps the coin system's values in one private preferences file named savedata: a coin balance, a
 * check-in bonus, a check-in date and a next date, Fb and Insta counters, and a wheel-spin date.
 * Each value has a save and load pair that share one key string, so a load returns what the
 * matching save last wrote. Saves use commit, so they block until the value is written. Loads
 * return 0 for a missing int and "0" for a missing string.
 */
package com.lannono.bswallpaper.CoinSystem.SaveData

import android.content.Context
import android.content.SharedPreferences

class SaveData(context: Context) {

    lateinit var sharedPreferences:SharedPreferences
    init {
        // The file name is fixed, so every SaveData instance in the app reads and writes the same
        // stored values.
        sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE)
    }
    //system for users coin
    fun SaveUsersCoin(coins:Int){
        val editor=sharedPreferences.edit()
        editor.putInt("SaveUsersCoin",coins)
        editor.commit()
    }
    fun LoadUsersCoin():Int {
        return sharedPreferences.getInt("SaveUsersCoin", 0)
    }

    //system for check in bonus
    fun SaveCeckInBonus(bonus:Int){
        val editor=sharedPreferences.edit()
        editor.putInt("SaveCeckInBonus",bonus)
        editor.commit()
    }
    fun LoadCeckInBonus():Int {
        return sharedPreferences.getInt("SaveCeckInBonus", 0)
    }

    //system for save date for check in bonus
    fun SaveDate(date:String){
        val editor=sharedPreferences.edit()
        editor.putString("SaveDate",date)
        editor.commit()
    }
    fun LoadDate(): String {
        // getString has a nullable return type, so toString turns its result into a non-null
        // String for callers.
        return sharedPreferences.getString("SaveDate", "0").toString()
    }

    //system for save next day
    fun SaveNextDate(nextDate:String){
        val editor=sharedPreferences.edit()
        editor.putString("SaveNextDate",nextDate)
        editor.commit()
    }
    fun LoadNextDate(): String {
        return sharedPreferences.getString("SaveNextDate", "0").toString()
    }

    //system for save fb click
    fun SaveFb(fb:Int){
        val editor=sharedPreferences.edit()
        editor.putInt("SaveFb",fb)
        editor.commit()
    }
    fun LoadFb():Int{
        return sharedPreferences.getInt("SaveFb",0)
    }

    //system for save insta click
    fun SaveInsta(insta:Int){
        val editor=sharedPreferences.edit()
        editor.putInt("SaveInsta",insta)
        editor.commit()
    }
    fun LoadInsta():Int{
        return sharedPreferences.getInt("SaveInsta",0)
    }

    //system for save date of wheel spin
    fun SaveDateForSpin(dateForSpin:String){
        val editor=sharedPreferences.edit()
        editor.putString("SaveDateForSpin",dateForSpin)
        editor.commit()
    }
    fun LoadDateForSpin(): String {
        return sharedPreferences.getString("SaveDateForSpin", "0").toString()
    }



}
